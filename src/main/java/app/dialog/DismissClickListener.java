/*
 * Closes the given CalculatorDialog on any click; CalculatorDialog sets it on its full-screen
 * root, so a tap on the backdrop dismisses.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final CalculatorDialog dialog;

    public DismissClickListener(CalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
