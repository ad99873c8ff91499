// Stand-in for MPAndroidChart (PhilJay, not served by any registry): DataSet, a list of entries
// (sorted by x) with the settings common to all data sets. Every set is plotted against the left axis.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    public enum Rounding { UP, DOWN, CLOSEST }

    protected final List<T> mEntries;
    protected int mColor = Color.rgb(140, 234, 255);
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;

    /** The label only shows in a legend, which the stand-in does not draw. */
    public DataSet(List<T> entries, String label) {
        mEntries = entries;
    }

    public int getEntryCount() { return mEntries.size(); }
    public T getEntryForIndex(int index) { return mEntries.get(index); }

    /** The entry whose x is nearest xValue; among entries at that x, the one nearest closestToY (unless NaN). */
    public T getEntryForXValue(float xValue, float closestToY) {
        T best = null;
        for (T e : mEntries) {
            if (best == null || Math.abs(e.getX() - xValue) < Math.abs(best.getX() - xValue)
                    || e.getX() == best.getX() && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY)) {
                best = e;
            }
        }
        return best;
    }

    public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }
    public int getColor() { return mColor; }
    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
}
