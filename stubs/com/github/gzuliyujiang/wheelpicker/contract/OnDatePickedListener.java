// Stand-in for the AndroidPicker library (gzuliyujiang, not served by any registry):
// OnDatePickedListener, called with the picked year, month (1-12) and day.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
