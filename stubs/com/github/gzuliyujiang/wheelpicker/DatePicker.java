// Stand-in for the AndroidPicker library (gzuliyujiang, not served by any registry): DatePicker,
// a bottom dialog with 取消 / title / 确定 over a DateWheelLayout; 确定 hands the selection to the
// OnDatePickedListener and closes.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.dialog.BottomDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends BottomDialog implements View.OnClickListener {
    protected final DateWheelLayout wheelLayout;
    private final TextView cancelView;
    private final TextView titleView;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity) {
        super(activity);
        LinearLayout header = new LinearLayout(activity);
        cancelView = addHeaderText(header, "取消", 0);
        titleView = addHeaderText(header, null, 1);
        titleView.setGravity(Gravity.CENTER);
        addHeaderText(header, "确定", 0).setOnClickListener(this);
        cancelView.setOnClickListener(this);
        wheelLayout = new DateWheelLayout(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(wheelLayout);
        setContentView(root);
    }

    private TextView addHeaderText(LinearLayout header, CharSequence text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(40, 32, 40, 32);
        header.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : 0,
                LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    @Override
    public void onClick(View v) {
        if (v != cancelView && onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(),
                    wheelLayout.getSelectedDay());
        }
        dismiss();
    }
}
