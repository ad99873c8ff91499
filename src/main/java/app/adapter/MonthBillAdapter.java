/*
 * Lists per-category totals for a month, one row per CategoryItem. Each row shows a colorful icon,
 * the name, the percentage text, the amount with two decimals, a progress bar and a date string.
 * The inflater is created once from the constructor's context and reused by onCreateViewHolder;
 * there is a single view type, and the list is held by reference.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.view.widget.GradientProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.CategoryItem;
import app.util.DateHelper;

public final class MonthBillAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CategoryItem> bills;
    /**
     * The inflater is built once in the constructor rather than on each onCreateViewHolder call.
     */
    public LayoutInflater inflater;

    /**
     * The raw ArrayList is stored unchecked, so an element that is not a CategoryItem only fails,
     * with ClassCastException, in onBindViewHolder.
     */
    public MonthBillAdapter(Context context, ArrayList bills) {
        this.context = context;
        this.bills = bills;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthBillViewHolder typeHolder = (MonthBillViewHolder) holder;
        CategoryItem item = bills.get(position);
        // The icon name gets the _colorful suffix, as bill rows in the details list do.
        typeHolder.icon.setImageResource(DateHelper.getDrawableId(context, item.icon + "_colorful"));
        typeHolder.nameView.setText(item.name);
        // percent is a string shown as is; the same string is parsed by DateHelper.parsePercent
        // for the progress bar, so both must stay in the same format.
        typeHolder.percentView.setText(item.percent);
        // Locale.CHINA keeps a dot as the decimal separator whatever the device locale is.
        typeHolder.moneyView.setText(String.format(Locale.CHINA, "%.2f", item.amount));
        typeHolder.progressBar.setProgress(DateHelper.parsePercent(item.percent));
        // date is a preformatted string and is set without parsing.
        typeHolder.dateView.setText(item.date);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_month_bill_list, parent, false);
        return new MonthBillViewHolder(view);
    }

    public static final class MonthBillViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView percentView;
        public TextView moneyView;
        public GradientProgressBar progressBar;
        public TextView dateView;

        public MonthBillViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.name);
            percentView = view.findViewById(R.id.percent);
            moneyView = view.findViewById(R.id.money);
            progressBar = view.findViewById(R.id.progress_bar);
            dateView = view.findViewById(R.id.date);
        }
    }
}
