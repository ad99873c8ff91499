package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

public final class SixClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public SixClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    /**
     * Sends "6" to inputDigit on whichever Calculator the view holds at click time.
     */
    @Override
    public final void onClick(View view) {
        calculator.logic.inputDigit("6");
    }
}
