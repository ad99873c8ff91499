/*
 * Shows a wheel date picker for the calculator's date key. onClick plays a sound and builds the
 * DatePicker on the activity given to CalculatorView.setActivity. It limits the wheels to
 * 2010-01-01 through the current day, with the view's defaultDate preselected. It then registers a
 * DatePickedListener, which writes the chosen date back into the same view.
 */
package app.calculator;

import android.view.View;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public final class DateClickListener implements View.OnClickListener {
    public final CalculatorView calculator;

    public DateClickListener(CalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        CashbookApplication.soundManager.playSound("PAGE_OPEN");

        DatePicker picker = new DatePicker(calculator.activity);

        picker.setTitle("选择日期");

        // Range runs from 2010-01-01 to today, preselecting the current default date
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        DateEntity start = DateEntity.target(2010, 1, 1);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to match DateEntity's 1-based month; for
        // example, a MONTH of 0 becomes month 1.
        wheelLayout.setRange(start,
                DateEntity.target(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)),
                calculator.defaultDate);

        picker.setOnDatePickedListener(new DatePickedListener(calculator));

        picker.show();
    }
}
