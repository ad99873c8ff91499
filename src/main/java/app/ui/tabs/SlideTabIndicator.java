package app.ui.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class SlideTabIndicator extends com.google.android.material.tabs.a_2 {

    @Override
    public final void b(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabIndicator) {
        RectF startIndicator = com.google.android.material.tabs.a_2.a(tabLayout, startTitle);
        RectF endIndicator = com.google.android.material.tabs.a_2.a(tabLayout, endTitle);
        float left;
        float right;
        // The two edges get different easing, so the indicator stretches and then shrinks. At
        // fraction 0.5, 1 - cos gives 0.293 and sin gives 0.707. Both are 0 at fraction 0 and 1 at
        // fraction 1. When moving left the two are swapped.
        if (startIndicator.left < endIndicator.left) {
            left = (float) (1 - Math.cos(fraction * Math.PI / 2));
            right = (float) Math.sin(fraction * Math.PI / 2);
        } else {
            left = (float) (Math.sin(fraction * Math.PI / 2));
            right = (float) (1 - Math.cos(fraction * Math.PI / 2));
        }
        // Only left and right change; top and bottom keep the current bounds, and the edges are
        // truncated to int.
        tabIndicator.setBounds(
                y2.a_2.b(left, (int) startIndicator.left, (int) endIndicator.left),
                tabIndicator.getBounds().top,
                y2.a_2.b(right, (int) startIndicator.right, (int) endIndicator.right),
                tabIndicator.getBounds().bottom);
    }
}
