/*
 * Relays chart selection events to the owning page, as EmptyMonthChartSelectionListener does. A
 * selected entry opens the fee popup through ChartSubPageFragment.showFeePopup, and losing the
 * selection removes popupView from contentContainer if both exist.
 */
package ui.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class MonthChartSelectionListener implements OnChartValueSelectedListener {
    public final ChartSubPageFragment owner;

    public MonthChartSelectionListener(ChartSubPageFragment owner) {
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
