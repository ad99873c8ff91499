/*
 * Ties one delete choice to its dialog by holding both the DeleteOptionHandler that opened the
 * BottomWarnDialog and that dialog.
 */
package app.ui.category;

import app.dialog.BottomWarnDialog;

// 删除确认对话框的监听
public final class DialogResultListener implements BottomWarnDialog.DeleteListener {

    public final DeleteOptionHandler parent;
    public final BottomWarnDialog dialog;

    public DialogResultListener(DeleteOptionHandler handler, BottomWarnDialog warnDialog) {
        parent = handler;
        dialog = warnDialog;
    }

}
