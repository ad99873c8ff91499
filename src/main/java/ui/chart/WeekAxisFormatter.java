/*
 * Labels chart axis values from the stored list: a non-negative value is cut to its integer index,
 * so 3.9 reads labels[3], and negative values return an empty string.
 */
package ui.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class WeekAxisFormatter extends ValueFormatter {
    public final List<String> labels;

    public WeekAxisFormatter(ArrayList<String> list) {
        this.labels = list;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value >= 0f) {
            return labels.get((int)value);
        }
        return "";
    }
}
