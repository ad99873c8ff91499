/*
 * Maps an axis value to the label at its truncated index, so 2.7 gives labels.get(2), while any
 * negative value gives an empty string.
 */
package ui.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public final class EmptyYearAxisFormatter extends ValueFormatter {
    public final List labels;

    public EmptyYearAxisFormatter(List labels) {
        this.labels = labels;
    }

    @Override
    public final String getFormattedValue(float v) {
        return v >= 0.0F ? (String) this.labels.get((int) v) : "";
    }
}
