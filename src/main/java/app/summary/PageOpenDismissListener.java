/*
 * Plays the "PAGE_OPEN" sound through the application's shared sound manager each time a dialog it
 * is attached to is dismissed.
 */
package app.summary;

import android.content.DialogInterface;

import com.ixrovio.cashbook.CashbookApplication;

/**
 * 对话框消失后，上报『PAGE_OPEN』。
 */
public final class PageOpenDismissListener implements DialogInterface.OnDismissListener {

  @Override public final void onDismiss(DialogInterface dialog) {
    CashbookApplication.soundManager.playSound("PAGE_OPEN");
  }

}
