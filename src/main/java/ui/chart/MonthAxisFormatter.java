/*
 * Formats an axis value as a label from the list. Values below zero give an empty string, and 3.9
 * truncates to index 3.
 */
package ui.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class MonthAxisFormatter extends ValueFormatter {
    public final List ownerList;

    public MonthAxisFormatter(ArrayList list) {
        ownerList = list;
    }

    @Override
    public final String getFormattedValue(float value) {
        return value >= 0.0F ? (String) ownerList.get((int) value) : "";
    }
}
