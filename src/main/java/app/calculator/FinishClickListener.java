/*
 * Done key for the Calculator. In states 1, 2 and 3 it parses the shown result or the first
 * operand and reports its absolute value through logic.listener. In states 5 and 6 it instead
 * evaluates the pending + or - with BigDecimal, stores the result as the new first operand, clears
 * the second, and refreshes the display without reporting. Refused input, parse failures and
 * listener failures play the cancel sound.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorForwarder;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import app.core.Calculator;

import java.math.BigDecimal;

public final class FinishClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public FinishClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        Calculator logic = calculator.logic;

        double result;
        switch (logic.state) {
            // State 1 reports the displayed result, but only once calculated is set.
            case 1:
                if (!logic.calculated) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }

                // With no listener there is nothing to report, so it returns silently, without the
                // cancel sound.
                if (logic.listener == null) {
                    return;
                }

                try {
                    result = Double.parseDouble(logic.displayText);
                } catch (Exception e) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                break;
            case 2:
                // Refuses an empty operand and any text starting with "0", so "0" and "05" are
                // rejected while "5" and "-5" pass.
                if (logic.firstIntDigits <= 0 || logic.firstOperand.toString().startsWith("0")) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }

                if (logic.listener == null) {
                    return;
                }

                try {
                    result = Double.parseDouble(logic.firstOperand.toString());
                } catch (Exception e) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                break;
            case 3:
                // Text ending in a dot such as "12." is refused; "12.5" has one decimal digit and
                // passes.
                if (logic.firstDecimalDigits <= 0) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }

                if (logic.listener == null) {
                    return;
                }

                try {
                    result = Double.parseDouble(logic.firstOperand.toString());
                } catch (Exception e) {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }
                break;
            case 5:
            case 6:
                // State 5 always evaluates; state 6 needs at least one digit after the dot.
                if (logic.state == 5 || logic.secondDecimalDigits > 0) {
                    if (logic.operator == '+') {
                        // BigDecimal keeps decimal text exact, so "0.1" plus "0.2" gives "0.3"
                        // rather than a binary rounding error.
                        BigDecimal sum = new BigDecimal(logic.firstOperand.toString()).add(new BigDecimal(logic.secondOperand.toString()));
                        logic.firstOperand = new StringBuilder(sum.toString());
                    } else if (logic.operator == '-') {
                        BigDecimal diff = new BigDecimal(logic.firstOperand.toString()).subtract(new BigDecimal(logic.secondOperand.toString()));
                        logic.firstOperand = new StringBuilder(diff.toString());
                    }

                    // The counters are recomputed from the result text so the next keys see
                    // consistent state. For example, "-12.50" gives state 3, negative true,
                    // firstIntDigits 2 and firstDecimalDigits 2.
                    String[] parts = logic.firstOperand.toString().split("\\.");
                    if (parts.length == 2) {
                        logic.state = 3;
                        logic.firstDecimalDigits = parts[1].length();
                    } else {
                        logic.state = 2;
                        logic.firstDecimalDigits = 0;
                    }

                    if (parts[0].startsWith("-")) {
                        logic.firstNegative = true;
                        logic.firstIntDigits = parts[0].length() - 1;
                    } else {
                        logic.firstNegative = false;
                        logic.firstIntDigits = parts[0].length();
                    }

                    logic.secondIntDigits = 0;
                    logic.secondDecimalDigits = 0;
                    logic.secondOperand = new StringBuilder();
                } else {
                    CashbookApplication.soundManager.playSound("CANCEL");
                    return;
                }

                // The finish key's label goes back to the fixed text that DeleteClickListener also
                // restores.
                if (logic.listener != null) {
                    ((CalculatorForwarder) logic.listener).calculator.finishButton.setText("完成");
                }

                // Returning here means a second press, now in state 2 or 3, reports the folded
                // total: "5+3" then done shows "8", and done again reports 8.0.
                logic.updateDisplay();
                return;
            default:
                CashbookApplication.soundManager.playSound("CANCEL");
                return;
        }

        try {
            // Negative totals are reported as magnitudes, so -12.5 becomes 12.5; an exception
            // thrown anywhere in the listener chain is caught and turned into the cancel sound.
            logic.listener.onResult(Math.abs(result));
        } catch (Exception e) {
            CashbookApplication.soundManager.playSound("CANCEL");
        }
    }
}
