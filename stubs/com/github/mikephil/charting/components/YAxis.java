// Stand-in for MPAndroidChart (PhilJay, not served by any registry): YAxis, left or right, leaving
// 10% of the data range free above (and below, unless the minimum is fixed).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        float range = mAxisMaximum - mAxisMinimum;
        if (!mCustomAxisMin) mAxisMinimum -= range * 0.1f;
        mAxisMaximum += range * 0.1f;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
