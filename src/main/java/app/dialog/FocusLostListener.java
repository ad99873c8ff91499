/*
 * Dismisses the given CalculatorDialog when the watched view loses focus and ignores gaining
 * focus; CalculatorDialog attaches it to its text view.
 */
package app.dialog;

import android.view.View;

public final class FocusLostListener implements View.OnFocusChangeListener {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final CalculatorDialog dialog;

    public FocusLostListener(CalculatorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            dialog.dismiss();
        }
    }
}
