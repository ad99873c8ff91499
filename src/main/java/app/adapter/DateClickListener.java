package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import base.BaseFragment;
import app.dialog.CalculatorDialog;
import app.model.BillItem;
import app.summary.DetailsFragment;
import app.summary.PageOpenDismissListener;
import app.summary.PickerCallback;

/**
 * Tapping the amount opens a CalculatorDialog seeded with the shown amount and a date picker set
 * to the record's time.
 */
public final class DateClickListener implements View.OnClickListener {
    public final BillItem item;
    public final DetailsAdapter.ExpenseViewHolder holder;

    public DateClickListener(DetailsAdapter.ExpenseViewHolder holder, BillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            TextView moneyView = holder.moneyView;
            DetailsFragment.ItemListener itemListener = (DetailsFragment.ItemListener) listener;
            BaseFragment fragment = itemListener.this$0;
            Context context = fragment.context;
            // The text includes the sign prefix that DetailsAdapter adds, e.g. "-12.50".
            String money = moneyView.getText().toString();
            CalculatorDialog dialog = new CalculatorDialog(context, money, moneyView);
            dialog.callback = new PickerCallback(itemListener, item);
            dialog.setOnDismissListener(new PageOpenDismissListener());
            dialog.show();
            // Requires the fragment's context to be an Activity, or ClassCastException.
            Activity activity = (Activity) itemListener.this$0.context;
            dialog.datePicker.setActivity(activity);
            Calendar calendar = Calendar.getInstance();
            // record.time is seconds, converted to milliseconds.
            calendar.setTimeInMillis(item.record.time * 1000L);
            h2.b_2 date = h2.b_2.b(calendar);
            dialog.datePicker.setDefaultDateEntity(date);
        }
    }
}
