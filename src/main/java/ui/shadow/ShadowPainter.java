/*
 * Holds the paints and three alpha shades of one base color used to draw shadows. The constructor
 * sets the base to black, and setBaseColor can change it later. The stop arrays and the color
 * arrays are static, so all instances share them.
 */
package ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public final Path shadowPath = new Path();
    public int alphaHigh;
    public int alphaLow;
    public int alphaMid;
    public final Paint blurPaint;
    public final Paint clearPaint = new Paint();
    public final Paint colorPaint = new Paint();
    public final Paint fillPaint;
    public static final float[] ambientStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public static final float[] shadowStops = {0.0f, 0.5f, 1.0f};
    public static final int[] ambientColors = new int[4];
    public static final int[] shadowColors = new int[3];

    public ShadowPainter() {
        // colorPaint is already built by its field initializer, so it can take this color before
        // the paints below exist.
        setBaseColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The copy takes fillPaint's dither flag and fill style, so it must be made after those
        // are set.
        this.blurPaint = new Paint(this.fillPaint);
    }

    public final void setBaseColor(int color) {
        // setAlphaComponent keeps the color's RGB and replaces only its alpha, here 68, 20 and 0
        // out of 255. colorPaint always takes the strongest shade.
        this.alphaHigh = ColorUtils.setAlphaComponent(color, 68);
        this.alphaMid = ColorUtils.setAlphaComponent(color, 20);
        this.alphaLow = ColorUtils.setAlphaComponent(color, 0);
        this.colorPaint.setColor(this.alphaHigh);
    }
}
