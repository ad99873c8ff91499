/*
 * Backspace key for the Calculator's numbered states. States 2 and 5 edit the integer part of the
 * first and second operand, and states 3 and 6 edit their decimal part. State 4 follows a chosen
 * operator. Each case steps back a state once its part is emptied. Any other state, including 1
 * and 7, only plays the cancel sound and leaves the display alone.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorForwarder;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import app.core.Calculator;

public final class DeleteClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public DeleteClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        Calculator logic = calculator.logic;
        switch (logic.state) {
            case 2:
                if (logic.firstOperand.length() > 0) {
                    logic.firstOperand.deleteCharAt(logic.firstOperand.length() - 1);
                }
                logic.firstIntDigits--;

                boolean cleared = false;
                // A negative operand keeps its minus sign after its digits go, so it clears one
                // press later: "-12" goes to "-1" (count 1), "-" (0), then "" (-1); a plain "12"
                // clears at 0.
                if (logic.firstNegative) {
                    if (logic.firstIntDigits == -1) {
                        cleared = true;
                    }
                } else {
                    if (logic.firstIntDigits == 0) {
                        cleared = true;
                    }
                }

                if (cleared) {
                    logic.state = 7;
                }
                break;
            case 3:
                logic.firstOperand.deleteCharAt(logic.firstOperand.length() - 1);
                logic.firstDecimalDigits--;

                // Below zero means the dot itself was removed: "12.5" becomes "12." (count 0),
                // then "12" (-1), returning to integer entry with the count reset to 0.
                if (logic.firstDecimalDigits < 0) {
                    logic.state = 2;
                    logic.firstDecimalDigits = 0;
                }
                break;
            // No text is removed here; this undoes the operator choice, going back to decimal or
            // integer entry depending on whether the first operand contains a dot.
            case 4:
                if (logic.firstOperand.toString().contains(".")) {
                    logic.state = 3;
                } else {
                    logic.state = 2;
                }
                break;
            case 5:
                if (logic.secondOperand.length() > 0) {
                    logic.secondOperand.deleteCharAt(logic.secondOperand.length() - 1);
                }
                logic.secondIntDigits--;

                if (logic.secondIntDigits == 0) {
                    logic.state = 4;

                    // The cast relies on CalculatorView having installed a CalculatorForwarder as
                    // the Calculator's listener.
                    if (logic.listener != null) {
                        ((CalculatorForwarder) logic.listener).calculator.finishButton.setText("完成");
                    }
                }
                break;
            case 6:
                logic.secondOperand.deleteCharAt(logic.secondOperand.length() - 1);
                logic.secondDecimalDigits--;

                if (logic.secondDecimalDigits < 0) {
                    logic.state = 5;
                    logic.secondDecimalDigits = 0;
                }
                break;
            default:
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
        }
        logic.updateDisplay();
    }
}
