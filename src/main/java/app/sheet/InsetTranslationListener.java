package app.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.animation.AnimationUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Slides the view vertically while inset animations run, starting from offset.
 */
public final class InsetTranslationListener extends WindowInsetsAnimationCompat.Callback {
    public final int[] location = new int[2];
    public final View view;
    public int bottomInset;
    public int offset;

    public InsetTranslationListener(View view) {
        super(DISPATCH_MODE_STOP);
        this.view = view;
    }

    /**
     * The insets are returned unchanged. With no running IME animation, the translation stays as
     * it was.
     */
    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        Iterator<WindowInsetsAnimationCompat> iterator = runningAnimations.iterator();
        while (true) {
            if (iterator.hasNext()) {
                WindowInsetsAnimationCompat animation = iterator.next();
                // Only the first animation whose type mask has the IME type moves the view
                if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
                    float progress = AnimationUtils.lerp(offset, 0,
                            animation.getInterpolatedFraction());
                    view.setTranslationY(progress);
                    break;
                }
            } else {
                break;
            }
        }
        return insets;
    }
}
