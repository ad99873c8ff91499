/*
 * Slides the tab indicator from the start tab to the end tab with its two edges on different
 * easing curves, so it stretches and then shrinks. At fraction 0 it covers the start tab's bounds,
 * and at 1 it covers the end tab's bounds.
 */
package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public final class SlideTabIndicator {

    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabIndicator) {
        // The tabs' full bounds (material's content-width variant is package-private).
        RectF startIndicator = new RectF(startTitle.getLeft(), startTitle.getTop(), startTitle.getRight(), startTitle.getBottom());
        RectF endIndicator = new RectF(endTitle.getLeft(), endTitle.getTop(), endTitle.getRight(), endTitle.getBottom());
        float left;
        float right;
        // The leading edge eases with sin, which starts fast, and the trailing edge with 1 - cos,
        // which starts slow. For a move to the right, the right edge leads. For a move to the
        // left, the left edge leads.
        if (startIndicator.left < endIndicator.left) {
            left = (float) (1 - Math.cos(fraction * Math.PI / 2));
            right = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            left = (float) (Math.sin(fraction * Math.PI / 2));
            right = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }
        // For start 0..100, end 200..300 and fraction 0.5, the left edge is 0 + round(0.293 * 200)
        // = 59. The right edge is 100 + round(0.707 * 200) = 241. The top and bottom stay
        // unchanged.
        tabIndicator.setBounds(
                AnimationUtils.lerp((int) startIndicator.left, (int) endIndicator.left, left),
                tabIndicator.getBounds().top,
                AnimationUtils.lerp((int) startIndicator.right, (int) endIndicator.right, right),
                tabIndicator.getBounds().bottom);
    }
}
