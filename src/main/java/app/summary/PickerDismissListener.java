/*
 * Plays the page-open sound whenever the dialog it is attached to is dismissed.
 */
package app.summary;

import android.content.DialogInterface;

import com.ixrovio.cashbook.CashbookApplication;

public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }
}
