/*
 * Removes the fragment's popup view from its container on click, and does nothing unless both the
 * popup and the container are set.
 */
package ui.chart;

import android.view.View;

public final class DetachViewListener implements View.OnClickListener {
    public final YearChartFragment fragment;

    public DetachViewListener(YearChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.popupView != null && fragment.popupContainer != null) {
            fragment.popupContainer.removeView(fragment.popupView);
        }
    }
}
