/*
 * Digit key 5: on each click it passes "5" to the shared Calculator's inputDigit, leaving every
 * state check to that method.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

public final class FiveClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public FiveClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        calculator.logic.inputDigit("5");
    }
}
