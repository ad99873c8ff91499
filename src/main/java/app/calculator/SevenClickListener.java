/*
 * Digit key 7: on each click it passes "7" to the shared Calculator's inputDigit, leaving every
 * state check to that method.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

public final class SevenClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public SevenClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        calculator.logic.inputDigit("7");
    }
}
