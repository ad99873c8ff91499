/*
 * Opens a CalculatorDialog when the amount of a DetailsAdapter bill row is tapped. The dialog is
 * seeded with the text currently shown in the row and bound to that TextView. An
 * AmountEditListener for the row's bill receives the result, and a PageOpenDismissListener runs on
 * dismiss. The calculator also gets the host activity and the bill's date as its default date.
 * Without an adapter listener the tap does nothing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import base.BaseFragment;
import app.dialog.CalculatorDialog;
import com.ixrovio.cashbook.data.model.BillRecord;
import app.summary.DetailsFragment;
import app.summary.PageOpenDismissListener;
import app.summary.AmountEditListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

public final class MoneyClickListener implements View.OnClickListener {
    public final BillRecord item;
    public final DetailsAdapter.BillViewHolder holder;

    public MoneyClickListener(DetailsAdapter.BillViewHolder holder, BillRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            TextView moneyView = holder.moneyView;
            DetailsFragment.ItemActionListener itemListener = (DetailsFragment.ItemActionListener) listener;
            BaseFragment fragment = itemListener.fragment;
            Context context = fragment.context;
            String money = moneyView.getText().toString();
            // The seed is the displayed string including its sign, for example "-12.50", not the
            // bill's numeric amount.
            CalculatorDialog dialog = new CalculatorDialog(context, money, moneyView);
            dialog.listener = new AmountEditListener(itemListener, item);
            dialog.setOnDismissListener(new PageOpenDismissListener());
            dialog.show();
            // The fragment's context is cast to Activity, so a non-Activity context throws
            // ClassCastException. This step and the default date are applied after show().
            Activity activity = (Activity) itemListener.fragment.context;
            dialog.calculator.setActivity(activity);
            Calendar calendar = Calendar.getInstance();
            // bill.timestamp is seconds, converted to milliseconds.
            calendar.setTimeInMillis(item.bill.timestamp * 1000L);
            DateEntity date = DateEntity.target(calendar);
            dialog.calculator.setDefaultDateEntity(date);
        }
    }
}
