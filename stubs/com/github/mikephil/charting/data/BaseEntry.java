// Stand-in for MPAndroidChart (PhilJay, not served by any registry): BaseEntry, a y value with an
// optional data object attached.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private final float y;
    private final Object mData;

    public BaseEntry(float y) {
        this(y, null);
    }

    public BaseEntry(float y, Object data) {
        this.y = y;
        this.mData = data;
    }

    public float getY() { return y; }
    public Object getData() { return mData; }
}
