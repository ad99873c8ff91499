package ui.chart;

public final class ChartSelectionCallback implements u2.d_2 {
    public final ChartSubFragment fragment;

    public ChartSelectionCallback(ChartSubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Selecting a chart entry shows the popup for it.
     */
    @Override
    public void a(p2.f_2 entry, r2.b_2 highlight) {
        ChartSubFragment.showPopup(fragment, entry, highlight);
    }

    /**
     * Clearing the selection removes the popup, but only when both the popup and its parent exist.
     */
    @Override
    public void b() {
        if (fragment.popupView != null && fragment.contentParent != null) {
            fragment.contentParent.removeView(fragment.popupView);
        }
    }
}
