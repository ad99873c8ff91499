/*
 * Horizontal progress bar drawn as a rounded background rectangle, with a rounded, gradient-filled
 * bar over its left part. Progress is a fraction from 0 to 1. Corner radius is kept in dp and
 * converted to pixels on each draw. Each setter stores its value and invalidates, so onDraw
 * repaints with it.
 */
package com.ixrovio.cashbook.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GradientProgressBar extends View {

    public Paint bgPaint, progressPaint;

    /**
     * Fraction of the width to fill; setProgress clamps it to 0..1.
     */
    public float progress = 0.3f;        // 默认进度 30%
    public int bgColor = Color.parseColor("#F5F5F5");
    public int startColor = Color.parseColor("#FFD00D");   // 自定义进度起始颜色
    public int endColor = Color.parseColor("#FF4400");     // 自定义进度结束颜色
    public float cornerRadiusDp = 20f;   // 默认圆角 20dp

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 背景圆角矩形
        RectF bgRect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(bgRect, dpToPx(cornerRadiusDp), dpToPx(cornerRadiusDp), bgPaint);

        // 进度条
        if (progress > 0) {
            // 进度宽度，不能小于最小宽度（比如 2 倍圆角）
            float progressWidth = width * progress;
            // The bar is at least twice the radius wide so both rounded ends fit: with a 300px
            // view, progress 0.1 and a 40px radius, 30px becomes 80px.
            progressWidth = Math.max(dpToPx(cornerRadiusDp * 2), progressWidth);

            // The gradient spans only the filled width, so the bar shows the full start-to-end
            // color range at any progress.
            LinearGradient gradient = new LinearGradient(
                    0, 0, progressWidth, 0,
                    startColor, endColor,
                    Shader.TileMode.CLAMP
            );
            progressPaint.setShader(gradient);

            RectF progressRect = new RectF(0, 0, progressWidth, height);
            canvas.drawRoundRect(progressRect, dpToPx(cornerRadiusDp), dpToPx(cornerRadiusDp), progressPaint);
        }
    }

    // 对外方法
    public void setProgress(float progress) {
        // Out-of-range input is clamped: 1.4 becomes 1 and -0.2 becomes 0, which draws no bar.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        bgPaint.setColor(color);
        invalidate();
    }

    public void setCornerRadiusDp(float radiusDp) {
        this.cornerRadiusDp = radiusDp;
        invalidate();
    }
}
