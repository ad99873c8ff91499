package ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * onValueSelected passes the entry and highlight to showPopup. onNothingSelected removes the popup
 * view only when both it and its container exist.
 */
public final class EmptyYearChartSelectionListener implements OnChartValueSelectedListener {
    public final YearChartFragment fragment;

    public EmptyYearChartSelectionListener(YearChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValueSelected(Entry entry, Highlight highlight) {
        YearChartFragment.showPopup(this.fragment, entry, highlight);
    }

    @Override
    public final void onNothingSelected() {
        if (fragment.popupView != null && fragment.popupContainer != null) {
            fragment.popupContainer.removeView(fragment.popupView);
        }
    }
}
