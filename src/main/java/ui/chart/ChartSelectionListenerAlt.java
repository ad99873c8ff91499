package ui.chart;

import app.chart.data.ChartEntry;
import app.chart.highlight.ChartHighlight;
import app.chart.listener.ChartListener;

/**
 * Opens the fee popup for a chosen entry and takes it away when nothing is selected.
 */
public final class ChartSelectionListenerAlt implements ChartListener {
    public final ChartSubPageFragment owner;

    public ChartSelectionListenerAlt(ChartSubPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueSelected(ChartEntry e, ChartHighlight h) {
        ChartSubPageFragment.showFeePopup(owner, e, h);
    }

    @Override
    public final void onNothingSelected() {
        // Removal happens only when both the popup view and its container are non-null.
        if (owner.popupView != null && owner.contentContainer != null) {
            owner.contentContainer.removeView(owner.popupView);
        }
    }
}
