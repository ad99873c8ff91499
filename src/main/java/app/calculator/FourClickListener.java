/*
 * Digit key 4: on each click it passes "4" to the shared Calculator's inputDigit, leaving every
 * state check to that method.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

public final class FourClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public FourClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        calculator.logic.inputDigit("4");
    }
}
