package dialog.listeners;

import android.content.DialogInterface;

/**
 * dialog 内部对OnShowListener的监听器链
 */
public final class ChainedShowListener implements DialogInterface.OnShowListener {

    public final DialogInterface.OnShowListener preEvent;
    public final DialogInterface.OnShowListener nextEvent;

    public ChainedShowListener(DialogInterface.OnShowListener first, DialogInterface.OnShowListener second) {
        this.preEvent = first;
        this.nextEvent = second;
    }

    /**
     * Runs preEvent before nextEvent. Both must be non-null, because each is called
     * unconditionally.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        preEvent.onShow(dialogInterface);
        nextEvent.onShow(dialogInterface);
    }
}
