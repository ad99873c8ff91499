/*
 * Chart selection handler for a ChartSubFragment: selecting an entry hands it and its highlight to
 * ChartSubFragment.showPopup, and clearing the selection removes the fragment's popupView from
 * contentParent, only when both views are set.
 */
package ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class EmptyWeekChartSelectionListener implements OnChartValueSelectedListener {
    public final ChartSubFragment fragment;

    public EmptyWeekChartSelectionListener(ChartSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        ChartSubFragment.showPopup(fragment, entry, highlight);
    }

    @Override
    public void onNothingSelected() {
        if (fragment.popupView != null && fragment.contentParent != null) {
            fragment.contentParent.removeView(fragment.popupView);
        }
    }
}
