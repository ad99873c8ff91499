/*
 * Minus operator key. From integer entry, or from decimal entry with at least one decimal digit,
 * it selects '-' and moves to state 4. In state 4 it swaps a chosen '+' for '-'. During
 * second-operand entry it first runs calculate() and then sets '-'. Anything else plays the cancel
 * sound and leaves the display untouched.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import app.core.Calculator;

public final class MinusClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public MinusClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        Calculator logic = calculator.logic;
        switch (logic.state) {
            case 2:
                logic.operator = '-';
                logic.state = 4;
                break;
            case 3:
                // "12." is refused until a digit follows the dot.
                if (logic.firstDecimalDigits == 0) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                logic.operator = '-';
                logic.state = 4;
                break;
            case 5:
                // calculate() runs before the operator is replaced, so it works with the operator
                // chosen earlier.
                logic.calculate();
                logic.operator = '-';
                break;
            case 4:
                if (logic.operator != '+') {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                logic.operator = '-';
                break;
            case 6:
                if (logic.secondDecimalDigits <= 0) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                logic.calculate();
                logic.operator = '-';
                break;
            default:
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
        }
        logic.updateDisplay();
    }
}
