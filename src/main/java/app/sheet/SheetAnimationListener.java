package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import x3.f_2;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public SheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * The animator must produce floats for this cast. The drawable is marked dirty and invalidated
     * only when the value actually changes; a null drawable makes this a no-op.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        f_2 shapeDrawable = behavior.i;
        if (shapeDrawable != null) {
            f_2.b_2 state = shapeDrawable.b;
            if (state.j != value) {
                state.j = value;
                shapeDrawable.f = true;
                shapeDrawable.invalidateSelf();
            }
        }
    }
}
