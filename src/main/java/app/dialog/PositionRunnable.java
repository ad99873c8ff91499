/*
 * Sets the top margin and width of CalculatorDialog's text box once measured heights exist;
 * CalculatorDialog posts it to the box after layout.
 */
package app.dialog;

import android.widget.FrameLayout;

import app.util.AppHelper;

public final class PositionRunnable implements Runnable {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final CalculatorDialog dialog;
    public final int topY;
    public final int maxY;
    public final FrameLayout.LayoutParams layoutParams;
    public final int width;

    public PositionRunnable(CalculatorDialog dialog, int topY, int maxY, FrameLayout.LayoutParams layoutParams, int width) {
        this.dialog = dialog;
        this.topY = topY;
        this.maxY = maxY;
        this.layoutParams = layoutParams;
        this.width = width;
    }

    @Override
    public void run() {
        int bottom = topY + dialog.calculator.getHeight();
        int neededBottom = bottom + AppHelper.dpToPx(8);
        // With 8dp = 24px, topY 1500, calculator 800 and maxY 2000: 2324 > 2000, so topMargin =
        // 2000 - 800 - 120 (box) - 24 = 1056, which lifts the box clear of the calculator.
        if (neededBottom > maxY) {
            layoutParams.topMargin =
                    maxY - dialog.calculator.getHeight() - dialog.container.getHeight() - AppHelper.dpToPx(8);
        } else {
            layoutParams.topMargin = topY;
        }

        layoutParams.width = width;
        dialog.container.setLayoutParams(layoutParams);
    }

}
