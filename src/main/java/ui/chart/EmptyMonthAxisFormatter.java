/*
 * Turns an axis value into a label. Negative values become an empty string, and others truncate to
 * an index, so 2.7 reads labels.get(2).
 */
package ui.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class EmptyMonthAxisFormatter extends ValueFormatter {
    public final List labels;

    public EmptyMonthAxisFormatter(ArrayList labels) {
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float value) {
        return value >= 0 ? (String) labels.get((int) value) : "";
    }
}
