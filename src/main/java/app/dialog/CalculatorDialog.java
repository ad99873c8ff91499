/*
 * Builds a full-screen translucent dialog entirely in code: a CalculatorView pinned to the bottom
 * and a white box holding a single-line text view that shows the calculator's current expression.
 * Tapping the dimmed backdrop dismisses the dialog, and so does the text view losing focus, while
 * taps on the box itself are swallowed. The box's height on screen comes from the anchor's screen
 * position and is settled after layout by PositionRunnable, which needs the calculator's measured
 * height. CalculatorListener, created here, mirrors input into titleView and handles the result
 * through the public listener field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import app.util.AppHelper;

/**
 * 计算式输入视图
 */
public final class CalculatorDialog extends Dialog {

    /**
     * 流水金额修改完毕
     */
    public interface OnAmountListener { }

    public String title;
    public View anchor;

    public CalculatorView calculator;
    public OnAmountListener listener;
    public TextView titleView;
    /**
     * 编辑框和弹窗的矩形表面
     */
    public LinearLayout container;

    public CalculatorDialog(Context context, String title, TextView anchor) {
        // The translucent, title-less theme lets the window cover the screen while the activity
        // stays visible behind the dim.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Drops the first character and keeps the rest, e.g. "-25" becomes "25"; the title must
        // have at least one character, because substring(1, 0) throws on an empty string.
        this.title = title.substring(1, title.length());
        this.anchor = anchor;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams params = window.getAttributes();
            // dimAmount only takes effect because FLAG_DIM_BEHIND is also set on the next line.
            params.dimAmount = 0.6f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        FrameLayout root = new FrameLayout(getContext());
        setContentView(root);
        // The root fills the window, so a tap that misses the calculator and the box lands here
        // and closes the dialog.
        root.setOnClickListener(new DismissClickListener(this));

        calculator = new CalculatorView(getContext(), null);
        // Seeds the calculator logic with the starting text, marked as already calculated.
        calculator.getLogic().calculated = true;
        calculator.getLogic().displayText = title;
        calculator.setListener(new CalculatorListener(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        root.addView(calculator, params);

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundResource(android.R.color.white);
        // The no-op listener makes the box consume its own clicks, so they do not fall through to
        // the root's dismiss listener.
        container.setOnClickListener(new EmptyClickListener());

        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.END);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setSingleLine(true);
        LinearLayout.LayoutParams tvParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(tvParams);
        // Losing focus on the text view closes the dialog.
        titleView.setOnFocusChangeListener(new FocusLostListener(this));
        container.addView(titleView);

        FrameLayout.LayoutParams moneyParams =
                new FrameLayout.LayoutParams(
                        AppHelper.dpToPx(200),
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        root.addView(container, moneyParams);

        final Window w = getWindow();
        if (w != null) {
            final int[] locOnScreen = new int[2];
            // Read during onCreate, before this dialog has been laid out; only the vertical
            // coordinate is used.
            anchor.getLocationOnScreen(locOnScreen);
            final int y = locOnScreen[1];
            final Rect frame = new Rect();
            w.getDecorView().getWindowVisibleDisplayFrame(frame);
            int xMax = frame.width();
            int yMax = frame.height();
            // Half the visible width, later passed to PositionRunnable as the box width, e.g. 1080
            // gives 540, which replaces the 200dp set above.
            int xMiddle = xMax / 2;
            // Shifts the anchor's screen y by the status bar height, e.g. an anchor at 600 with a
            // 60px bar gives topY 540.
            int topY = y - AppHelper.getStatusBarHeight(getContext());
            final FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            containerParams.gravity = Gravity.TOP | Gravity.END;
            containerParams.rightMargin = AppHelper.dpToPx(12);
            // Posted so the margin is computed after layout, when the calculator and box heights
            // are known.
            container.post(new PositionRunnable(this, topY, yMax, containerParams, xMiddle));
        }
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

}
