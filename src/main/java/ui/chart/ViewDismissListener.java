/*
 * Click handler that dismisses a ChartSubFragment's popup by removing popupView from
 * contentParent, doing nothing when either of them is null.
 */
package ui.chart;

import android.view.View;

public final class ViewDismissListener implements View.OnClickListener {
    public final ChartSubFragment fragment;

    public ViewDismissListener(ChartSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.popupView != null && fragment.contentParent != null) {
            fragment.contentParent.removeView(fragment.popupView);
        }
    }
}
