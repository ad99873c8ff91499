package app.ui.swipe;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * 无障碍关闭操作：可滑动关闭时把视图移出一个宽度并隐藏
 */
public final class DismissAction implements AccessibilityViewCommand {

    public final SwipeDismissBehavior swipeBehavior;
    // The direction given to swipeBehavior.setSwipeDirection; the behavior has no getter for it.
    public final int swipeDirection;

    public DismissAction(SwipeDismissBehavior swipeBehavior, int swipeDirection) {
        this.swipeBehavior = swipeBehavior;
        this.swipeDirection = swipeDirection;
    }

    @Override
    public final boolean perform(View child, CommandArguments arguments) {
        // Nothing is moved when this check fails, and false is returned.
        if (!this.swipeBehavior.canSwipeDismissView(child)) {
            return false;
        }
        boolean isRTL = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int direction = this.swipeDirection;
        // 0：从起始端滑向末端，1：从末端滑向起始端
        boolean dismissToLeft =
                (direction == 0
                        && isRTL)
                        || (direction == 1
                        && !isRTL);
        int width = child.getWidth();
        // Shifts the view by its full width so it clears its old bounds. direction 0 in RTL or direction 1 in LTR
        // moves it left; every other case, including direction values other than 0 and 1, moves it right.
        child.offsetLeftAndRight(dismissToLeft ? -width : width);
        // The view stays laid out; only transparency hides it.
        child.setAlpha(0);
        return true;
    }

}
