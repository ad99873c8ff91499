package dialog.listeners;

import android.content.DialogInterface;

/**
 * dialog 内部对OnShowListener的监听器链
 */
public final class ChainedShowListener implements DialogInterface.OnShowListener {

    public final DialogInterface.OnShowListener firstListener;
    public final DialogInterface.OnShowListener secondListener;

    public ChainedShowListener(DialogInterface.OnShowListener first, DialogInterface.OnShowListener second) {
        this.firstListener = first;
        this.secondListener = second;
    }

    /**
     * Runs firstListener before secondListener. Both must be non-null, because each is called
     * unconditionally.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        firstListener.onShow(dialogInterface);
        secondListener.onShow(dialogInterface);
    }
}
