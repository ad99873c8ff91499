package app.ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import h0.q_2;
import h0.t_2;

import i0.f_2;

import java.util.WeakHashMap;

/**
 * 无障碍关闭操作：可滑动关闭时把视图移出一个宽度并隐藏
 */
public final class DismissAction implements f_2 {

    public final SwipeDismissBehavior swipeBehavior;

    public DismissAction(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public final boolean a(View child) {
        // Nothing is moved when this check fails, and false is returned.
        if (!this.swipeBehavior.s(child)) {
            return false;
        }
        WeakHashMap<View, t_2> animatorMap = q_2.a;
        boolean isRTL = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int k = this.swipeBehavior.d;
        // 0：从起始端滑向末端，1：从末端滑向起始端
        boolean dir =
                (k == 0
                        && isRTL)
                        || (k == 1
                        && !isRTL);
        int w = child.getWidth();
        // Shifts the view by its full width so it clears its old bounds. k 0 in RTL or k 1 in LTR
        // moves it left; every other case, including k values other than 0 and 1, moves it right.
        child.offsetLeftAndRight(dir ? -w : w);
        // The view stays laid out; only transparency hides it.
        child.setAlpha(0);
        return true;
    }

}
