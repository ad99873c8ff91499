/*
 * Joins two dismiss listeners into one, so a dialog with a single listener slot can notify both.
 * The first runs before the second, and both must be non-null because neither is checked.
 */
package dialog.listeners;

import android.content.DialogInterface;

/**
 * dialog 内部对OnDismissListener的监听器链
 */
public final class ChainedDismissListener implements DialogInterface.OnDismissListener {

    public final DialogInterface.OnDismissListener firstListener;
    public final DialogInterface.OnDismissListener secondListener;

    public ChainedDismissListener(DialogInterface.OnDismissListener first, DialogInterface.OnDismissListener second) {
        this.firstListener = first;
        this.secondListener = second;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        firstListener.onDismiss(dialogInterface);
        secondListener.onDismiss(dialogInterface);
    }
}
