package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import g2.c_2;
import h2.b_2;

public final class DatePickedListener implements c_2 {
    public final CalculatorView calculator;

    public DatePickedListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    /**
     * Feedback fires first, so even picking the current date gives feedback while changing
     * nothing. The label rule mirrors setDefaultDateEntity.
     */
    @Override
    public final void a(int year, int month, int day) {
        CashbookApplication.soundManager.playSound("PAGE_OPEN");

        b_2 picked = b_2.a(year, month, day);

        if (picked.equals(calculator.defaultDate)) {
            return;
        }

        calculator.defaultDate = picked;

        if (picked.equals(b_2.d())) {
            calculator.dateIcon.setVisibility(View.VISIBLE);
            calculator.dateText.setText("今天");
        } else {
            calculator.dateIcon.setVisibility(View.GONE);
            calculator.dateText.setText(calculator.defaultDate.b + "/" + calculator.defaultDate.c + "/" + calculator.defaultDate.d);
        }
    }
}
