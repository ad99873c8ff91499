package app.sheet;

import android.view.View;

import h0.x_2;
import h0.y_2;

import java.util.Iterator;
import java.util.List;

/**
 * Slides the view vertically while inset animations run, starting from offset.
 */
public final class InsetTranslationListener extends x_2.b_2 {
    public final int[] location = new int[2];
    public final View view;
    public int bottomInset;
    public int offset;

    public InsetTranslationListener(View view) {
        this.view = view;
    }

    /**
     * The insets are returned unchanged. With no running animation that has bit 8 set, the
     * translation stays as it was.
     */
    @Override
    public final y_2 a(y_2 insets, List<x_2> runningAnimations) {
        Iterator<x_2> iterator = runningAnimations.iterator();
        while (true) {
            if (iterator.hasNext()) {
                x_2 animation = iterator.next();
                // Only the first animation whose type mask has bit 8 set moves the view
                if ((animation.a.c() & 8) != 0) {
                    int start = offset;
                    float progress = y2.a_2.b(animation.a.b(),
                            start, 0);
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
