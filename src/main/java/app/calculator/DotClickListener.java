/*
 * Decimal-point key: appends "." to the operand being typed and moves from integer to decimal
 * entry. It goes from 2 to 3 for the first operand and from 5 to 6 for the second. From 7 it goes
 * to 3 and raises firstIntDigits by one.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import app.core.Calculator;

public final class DotClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public DotClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        Calculator logic = calculator.logic;
        switch (logic.state) {
            case 2:
                logic.state = 3;
                logic.firstOperand.append(".");
                break;
            case 5:
                logic.state = 6;
                logic.secondOperand.append(".");
                break;
            case 7:
                logic.state = 3;
                logic.firstOperand.append(".");
                logic.firstIntDigits++;
                break;
            // States 3 and 6 already hold a dot, so a second one is refused like any other state.
            default:
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
        }
        logic.updateDisplay();
    }
}
