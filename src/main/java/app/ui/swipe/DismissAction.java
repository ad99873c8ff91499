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
                (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END
                        && isRTL)
                        || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START
                        && !isRTL);
        int width = child.getWidth();
        // Shifts the view by its full width so it clears its old bounds. START_TO_END in RTL or
        // END_TO_START in LTR moves it left; every other direction, including ANY, moves it right.
        child.offsetLeftAndRight(dismissToLeft ? -width : width);
        // The view stays laid out; only transparency hides it.
        child.setAlpha(0);
        return true;
    }

}
