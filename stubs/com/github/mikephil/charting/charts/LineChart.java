// Stand-in for MPAndroidChart (PhilJay, not served by any registry): LineChart, a View that draws its
// LineData through its LineChartRenderer over an x axis (labels through the axis ValueFormatter) and
// left/right y axes with their limit lines. A tap selects the entry nearest in x and tells the
// OnChartValueSelectedListener; a tap outside the plotted area selects nothing. No animation, drag
// or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View {
    private static final int GRID_COLOR = Color.GRAY;

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final ChartAnimator mAnimator = new ChartAnimator();
    /**
     * The description and legend can be configured, but onDraw never draws them; the library draws
     * both by default.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinOffset = Utils.convertDpToPixel(15f);
    private final float mLabelOffset = Utils.convertDpToPixel(5f);
    private LineChartRenderer mRenderer;
    private LineData mData;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlighted;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mAxisPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public ChartAnimator getAnimator() { return mAnimator; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** The stand-in only selects by tap; the setting is accepted. */
    public void setHighlightPerDragEnabled(boolean enabled) {}

    /** The stand-in does not scale; the setting is accepted. */
    public void setScaleEnabled(boolean enabled) {}

    /** The stand-in does not drag; the setting is accepted. */
    public void setDragEnabled(boolean enabled) {}

    /** The stand-in does not zoom; the setting is accepted. */
    public void setPinchZoom(boolean enabled) {}

    public void setRenderer(LineChartRenderer renderer) { mRenderer = renderer; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** Sets the data to draw (call invalidate() to redraw); clears the selection. */
    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
    }

    public LineData getLineData() { return mData; }

    /** Sets the axis ranges from the data and the content rectangle from the view size; false when there is nothing to plot. */
    private boolean prepare() {
        if (mData == null || getWidth() == 0 || getHeight() == 0) return false;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) return false;
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() + mLabelOffset : 0f;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(mMinOffset + labelWidth(mAxisLeft), mMinOffset + (top ? xLabels : 0f),
                mMinOffset + labelWidth(mAxisRight), mMinOffset + (top ? 0f : xLabels));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        return true;
    }

    /** Room the y axis' labels take beside the content. */
    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        mLabelPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float v : axisValues(axis)) {
            width = Math.max(width, mLabelPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return width + mLabelOffset;
    }

    /** The values labelled on an axis: about labelCount steps over its range, whole granules when granularity is on. */
    private static float[] axisValues(AxisBase axis) {
        // The step is range / labelCount, rounded up to whole granules only when granularity is
        // on. The library instead rounds the step to one significant digit and only raises it to
        // the granularity when it is smaller. For a range of 7 with 6 labels and granularity 1,
        // the step is 2 here but 1 there; with granularity off it stays 1.1667 here.
        float interval = axis.mAxisRange / axis.getLabelCount();
        if (axis.isGranularityEnabled()) {
            interval = (float) Math.ceil(interval / axis.getGranularity()) * axis.getGranularity();
        }
        float first = (float) Math.ceil(axis.mAxisMinimum / interval) * interval;
        int n = Math.max(0, (int) Math.floor((axis.mAxisMaximum - first) / interval + 1e-3f) + 1);
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = first + i * interval;
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When prepare fails (no data, no entries or zero size) the stub draws nothing, whereas
        // the library shows its no-data text.
        if (!prepare()) return;
        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer);
        // Only the two y axes get limit lines; lines added to the x axis are kept but never drawn
        // here, whereas the library draws them as vertical lines.
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, mAxisLeft, mLeftAxisTransformer);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, mAxisRight, mRightAxisTransformer);
        mRenderer.drawData(canvas);
        if (mHighlighted != null) mRenderer.drawHighlighted(canvas, new Highlight[] {mHighlighted});
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, mAxisLeft, mLeftAxisTransformer);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, mAxisRight, mRightAxisTransformer);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
    }

    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            c.drawLine(mViewPortHandler.contentLeft(), axisY, mViewPortHandler.contentRight(), axisY, mAxisPaint);
        }
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float[] pt = new float[2];
        for (float v : axisValues(mXAxis)) {
            pt[0] = v;
            pt[1] = mAxisLeft.mAxisMinimum;
            mLeftAxisTransformer.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                // Grid lines always use this fixed gray; in the library each axis can set its grid
                // color, with gray as the default.
                mAxisPaint.setColor(GRID_COLOR);
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mAxisPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                c.drawText(mXAxis.getValueFormatter().getFormattedValue(v), pt[0],
                        top ? axisY - mLabelOffset : axisY + mLabelOffset + mXAxis.getTextSize(), mLabelPaint);
            }
        }
    }

    private void drawYAxis(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float axisX = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        if (axis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(axis.getAxisLineColor());
            c.drawLine(axisX, mViewPortHandler.contentTop(), axisX, mViewPortHandler.contentBottom(), mAxisPaint);
        }
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float[] pt = new float[2];
        for (float v : axisValues(axis)) {
            pt[0] = mXAxis.mAxisMinimum;
            pt[1] = v;
            trans.pointValuesToPixel(pt);
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(GRID_COLOR);
                c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], mAxisPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                c.drawText(axis.getValueFormatter().getFormattedValue(v), left ? axisX - mLabelOffset : axisX + mLabelOffset,
                        pt[1] + axis.getTextSize() / 3f, mLabelPaint);
            }
        }
    }

    private void drawLimitLines(Canvas c, YAxis axis, Transformer trans) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        float[] pt = new float[2];
        for (LimitLine l : axis.getLimitLines()) {
            pt[0] = mXAxis.mAxisMinimum;
            pt[1] = l.getLimit();
            trans.pointValuesToPixel(pt);
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), pt[1]);
            path.lineTo(mViewPortHandler.contentRight(), pt[1]);
            linePaint.setColor(l.getLineColor());
            linePaint.setStrokeWidth(l.getLineWidth());
            linePaint.setPathEffect(l.getDashPathEffect());
            c.drawPath(path, linePaint);
            if (l.getLabel() == null || l.getLabel().isEmpty()) continue;
            LimitLine.LimitLabelPosition pos = l.getLabelPosition();
            boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean above = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mLabelPaint.setColor(l.getTextColor());
            mLabelPaint.setTextSize(l.getTextSize());
            mLabelPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            c.drawText(l.getLabel(), right ? mViewPortHandler.contentRight() - mLabelOffset : mViewPortHandler.contentLeft() + mLabelOffset,
                    above ? pt[1] - mLabelOffset : pt[1] + mLabelOffset + l.getTextSize(), mLabelPaint);
        }
    }

    /**
     * A tap (ACTION_UP) selects the entry nearest in x (then in y) and hands it to the listener with
     * a Highlight whose drawX/drawY are the point's pixel position in this view; a tap outside the
     * plotted area (the content rectangle and a 10dp margin) selects nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        mHighlighted = null;
        Entry selected = null;
        if (prepare() && inPlottedArea(event.getX(), event.getY())) {
            float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSets().size(); i++) {
                LineDataSet set = mData.getDataSets().get(i);
                if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
                Transformer trans = getTransformer(set.getAxisDependency());
                float[] pt = {event.getX(), event.getY()};
                trans.pixelsToValue(pt);
                Entry e = set.getEntryForXValue(pt[0], pt[1]);
                pt[0] = e.getX();
                pt[1] = e.getY();
                trans.pointValuesToPixel(pt);
                float dx = Math.abs(pt[0] - event.getX()), dy = Math.abs(pt[1] - event.getY());
                // A second tap on the already highlighted entry selects it again and calls
                // onValueSelected once more; in the library that tap clears the selection and
                // calls onNothingSelected.
                if (dx < bestDx || dx == bestDx && dy < bestDy) {
                    bestDx = dx;
                    bestDy = dy;
                    selected = e;
                    mHighlighted = new Highlight(e.getX(), e.getY(), i);
                    mHighlighted.setDraw(pt[0], pt[1]);
                }
            }
        }
        if (mSelectionListener != null) {
            if (mHighlighted == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(selected, mHighlighted);
            }
        }
        invalidate();
        return true;
    }

    private boolean inPlottedArea(float x, float y) {
        RectF area = new RectF(mViewPortHandler.getContentRect());
        area.inset(-Utils.convertDpToPixel(10f), -Utils.convertDpToPixel(10f));
        return area.contains(x, y);
    }
}
