/*
 * Applies a date chosen in the picker to the CalculatorView. After a sound, a date equal to the
 * current defaultDate changes nothing. Any other date becomes the new defaultDate and relabels the
 * date key, using the same today-or-slashes rule as setDefaultDateEntity.
 */
package app.calculator;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public final class DatePickedListener implements OnDatePickedListener {
    public final CalculatorView calculator;

    public DatePickedListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onDatePicked(int year, int month, int day) {
        CashbookApplication.soundManager.playSound("PAGE_OPEN");

        DateEntity picked = DateEntity.target(year, month, day);

        // Returning here skips both the field write and the label update, though the sound above
        // has already played.
        if (picked.equals(calculator.defaultDate)) {
            return;
        }

        calculator.defaultDate = picked;

        if (picked.equals(DateEntity.today())) {
            calculator.dateIcon.setVisibility(View.VISIBLE);
            calculator.dateText.setText("今天");
        } else {
            calculator.dateIcon.setVisibility(View.GONE);
            // The text is built from the stored defaultDate, which at this point equals picked.
            calculator.dateText.setText(calculator.defaultDate.getYear() + "/" + calculator.defaultDate.getMonth() + "/" + calculator.defaultDate.getDay());
        }
    }
}
