/*
 * Moves the tab indicator by fading rather than sliding. It fades out over the start tab during
 * the first half of the offset and fades in over the end tab during the second half.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicator {

    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabIndicator) {
        View view;
        // The indicator switches tabs at 0.5, exactly when the alpha reaches 0, so the jump cannot
        // be seen.
        if (fraction < 0.5f) {
            view = startTitle;
        } else {
            view = endTitle;
        }
        // The tab's full bounds (material's content-width variant is package-private).
        RectF indicator = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        float value;

        if (fraction < 0.5f) {
            // The alpha goes from 1 to 0 across the range 0 to 0.5. At fraction 0.25 this gives
            // 0.5, which sets an alpha of 127.
            value = AnimationUtils.lerp(1f, 0f, 0f, .5f, fraction);
        } else {
            value = AnimationUtils.lerp(0f, 1f, .5f, 1f, fraction);
        }

        // Only the horizontal edges follow the tab. The top and bottom are kept from the
        // drawable's current bounds.
        tabIndicator.setBounds(
                (int) indicator.left,
                tabIndicator.getBounds().top,
                (int) indicator.right,
                tabIndicator.getBounds().bottom);
        tabIndicator.setAlpha((int) (value * 255f));
    }
}
