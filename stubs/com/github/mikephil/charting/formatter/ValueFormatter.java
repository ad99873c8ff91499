// Stand-in for MPAndroidChart (PhilJay, not served by any registry): ValueFormatter, turns an axis or
// data value into its label; subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
