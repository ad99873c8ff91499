/*
 * Forwards each frame of a ValueAnimator to a MaterialShapeDrawable by setting the drawable's
 * interpolation to the animated value; with a null drawable every update is ignored.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // The bottom sheet's background; BottomSheetBehavior keeps its own private.
    public final MaterialShapeDrawable shapeDrawable;

    public SheetAnimationListener(MaterialShapeDrawable shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Float values; any other type throws
        // ClassCastException here.
        float value = (float) animation.getAnimatedValue();
        if (shapeDrawable != null) {
            shapeDrawable.setInterpolation(value);
        }
    }
}
