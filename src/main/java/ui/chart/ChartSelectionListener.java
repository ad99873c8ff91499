package ui.chart;

import app.chart.data.ChartEntry;
import app.chart.highlight.ChartHighlight;
import app.chart.listener.ChartListener;

/**
 * Shows the fee popup for a selected entry and removes it when the selection is cleared.
 */
public final class ChartSelectionListener implements ChartListener {
    public final ChartSubPageFragment owner;

    public ChartSelectionListener(ChartSubPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueSelected(ChartEntry e, ChartHighlight h) {
        ChartSubPageFragment.showFeePopup(owner, e, h);
    }

    @Override
    public final void onNothingSelected() {
        // Removal is skipped when either the popup or its container is null.
        if (owner.popupView != null && owner.contentContainer != null) {
            owner.contentContainer.removeView(owner.popupView);
        }
    }
}
