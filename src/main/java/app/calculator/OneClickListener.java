/*
 * Digit key 1: on each click it passes "1" to the shared Calculator's inputDigit, leaving every
 * state check to that method.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

public final class OneClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public OneClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        calculator.logic.inputDigit("1");
    }
}
