/*
 * Wraps a click listener so that each click first plays the click sound and vibrates, then runs
 * the wrapped listener if there is one. With a null delegate, a click gives feedback only.
 */
package app.core;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;

public final class DelegatingClickListener implements View.OnClickListener {

    public final View.OnClickListener delegate;

    public DelegatingClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        CashbookApplication.soundManager.playSound("CLICK");
        VibrationHelper.vibrate(view.getContext());

        if (delegate != null) {
            delegate.onClick(view);
        }
    }
}
