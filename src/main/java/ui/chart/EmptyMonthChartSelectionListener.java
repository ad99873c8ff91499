/*
 * Relays chart selection events to the owning page. Picking a value shows the fee popup through
 * ChartSubPageFragment.showFeePopup, and clearing the selection removes popupView from
 * contentContainer when both views are set.
 */
package ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class EmptyMonthChartSelectionListener implements OnChartValueSelectedListener {
    public final ChartSubPageFragment owner;

    public EmptyMonthChartSelectionListener(ChartSubPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueSelected(Entry e, Highlight h) {
        ChartSubPageFragment.showFeePopup(owner, e, h);
    }

    @Override
    public final void onNothingSelected() {
        if (owner.popupView != null && owner.contentContainer != null) {
            owner.contentContainer.removeView(owner.popupView);
        }
    }
}
