/*
 * Closes the given bottom dialog when the back key reaches the view, and consumes that event.
 * Because the key action is not checked, both key down and key up dismiss it. Other keys are not
 * handled.
 */
package dialog.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.github.gzuliyujiang.dialog.BottomDialog;

public final class BottomDialogKeyListener implements View.OnKeyListener {

    public final BottomDialog dialog;

    public BottomDialogKeyListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 返回键关闭对话框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
