/*
 * Maps a chart axis value to a label from the given list: non-negative values truncate to an
 * index, so 2.7 reads labels[2]; negatives give empty text.
 */
package ui.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class EmptyWeekAxisFormatter extends ValueFormatter {
    public final List<String> labels;

    public EmptyWeekAxisFormatter(ArrayList<String> labels) {
        super();
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value >= 0f) {
            return labels.get((int)value);
        }
        return "";
    }
}
