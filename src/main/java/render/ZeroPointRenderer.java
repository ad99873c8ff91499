/*
 * A line chart renderer that replaces the library's circle drawing with its own loop, which draws
 * the outer and inner circle for each entry but skips the listed indexes.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/** Draws the line chart as usual but leaves out the circles at the given x indexes (the zero points). */
public class ZeroPointRenderer extends LineChartRenderer {
    /**
     * These are positions in each data set's entry list, and the same list applies to every data
     * set in the chart.
     */
    public final List<Integer> zeroIndexes;

    public ZeroPointRenderer(LineChart chart, List<Integer> zeroIndexes) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        this.zeroIndexes = zeroIndexes;
    }

    @Override
    protected void drawCircles(Canvas c) {
        // One buffer is reused for every point, and the transformer overwrites it in place.
        float[] pt = new float[2];
        for (LineDataSet set : mChart.getLineData().getDataSets()) {
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Every entry is visited, not only the ones in view.
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (zeroIndexes.contains(i)) continue;
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY();
                // Turns value coordinates into pixel coordinates, written back into pt.
                trans.pointValuesToPixel(pt);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mRenderPaint);
                // The hole is drawn over the filled circle, at its own radius and in the hole
                // color.
                mCirclePaintInner.setColor(set.getCircleHoleColor());
                c.drawCircle(pt[0], pt[1], set.getCircleHoleRadius(), mCirclePaintInner);
            }
        }
    }
}
