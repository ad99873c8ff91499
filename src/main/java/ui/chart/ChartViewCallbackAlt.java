package ui.chart;

/**
 * a passes the entry and highlight to showPopup. b removes the popup view only when both it and
 * its container exist.
 */
public final class ChartViewCallbackAlt implements u2.d_2 {
    public final YearChartFragment fragment;

    public ChartViewCallbackAlt(YearChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(p2.f_2 entry, r2.b_2 highlight) {
        YearChartFragment.showPopup(this.fragment, entry, highlight);
    }

    @Override
    public final void b() {
        if (fragment.popupView != null && fragment.popupContainer != null) {
            fragment.popupContainer.removeView(fragment.popupView);
        }
    }
}
