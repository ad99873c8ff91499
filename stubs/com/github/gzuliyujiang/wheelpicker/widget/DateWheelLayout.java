// Stand-in for the AndroidPicker library (gzuliyujiang, not served by any registry): DateWheelLayout,
// year / month / day columns of plain NumberPickers bounded by a start and end date.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker yearWheelView;
    private final TextView yearLabelView;
    private final NumberPicker monthWheelView;
    private final NumberPicker dayWheelView;
    private final TextView dayLabelView;
    private DateEntity startValue;
    private DateEntity endValue;

    public DateWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        yearWheelView = addWheel(context);
        yearLabelView = addLabel(context, "年");
        monthWheelView = addWheel(context);
        addLabel(context, "月");
        dayWheelView = addWheel(context);
        dayLabelView = addLabel(context, "日");
        yearWheelView.setOnValueChangedListener(this);
        monthWheelView.setOnValueChangedListener(this);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel);
        return wheel;
    }

    private TextView addLabel(Context context, String label) {
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setPadding(8, 0, 24, 0);
        addView(labelView);
        return labelView;
    }

    /**
     * DateMode: 0 year-month-day, 1 year-month (no day column), 2 month-day (no year column).
     */
    public void setDateMode(int dateMode) {
        int yearVisibility = dateMode == 2 ? GONE : VISIBLE;
        int dayVisibility = dateMode == 1 ? GONE : VISIBLE;
        yearWheelView.setVisibility(yearVisibility);
        yearLabelView.setVisibility(yearVisibility);
        dayWheelView.setVisibility(dayVisibility);
        dayLabelView.setVisibility(dayVisibility);
    }

    /**
     * Bounds the columns to [startValue, endValue] and selects defaultValue (clamped to the range).
     */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        // In this stub a null start, end or default date throws a NullPointerException, whereas
        // the library's setRange accepts nulls and falls back to its own bounds.
        this.startValue = startValue;
        this.endValue = endValue;
        yearWheelView.setMinValue(startValue.getYear());
        yearWheelView.setMaxValue(endValue.getYear());
        yearWheelView.setValue(defaultValue.getYear());
        updateBounds();
        monthWheelView.setValue(defaultValue.getMonth());
        updateBounds();
        dayWheelView.setValue(defaultValue.getDay());
    }

    // Months follow the chosen year, days the chosen month; NumberPicker clamps the selection.
    private void updateBounds() {
        int year = yearWheelView.getValue();
        monthWheelView.setMinValue(year == startValue.getYear() ? startValue.getMonth() : 1);
        monthWheelView.setMaxValue(year == endValue.getYear() ? endValue.getMonth() : 12);
        int month = monthWheelView.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        boolean firstMonth = year == startValue.getYear() && month == startValue.getMonth();
        boolean lastMonth = year == endValue.getYear() && month == endValue.getMonth();
        dayWheelView.setMinValue(firstMonth ? startValue.getDay() : 1);
        dayWheelView.setMaxValue(lastMonth ? endValue.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateBounds();
    }

    public int getSelectedYear() {
        return yearWheelView.getValue();
    }

    public int getSelectedMonth() {
        return monthWheelView.getValue();
    }

    public int getSelectedDay() {
        return dayWheelView.getValue();
    }
}
