/*
 * Click listener that dismisses the owning chart page's fee popup by removing popupView from
 * contentContainer, doing nothing if either is null.
 */
package ui.chart;

public final class OverlayDismissListener implements android.view.View.OnClickListener {
    public final ChartSubPageFragment owner;

    public OverlayDismissListener(ChartSubPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View v) {
        if (owner.popupView != null && owner.contentContainer != null) {
            owner.contentContainer.removeView(owner.popupView);
        }
    }
}
