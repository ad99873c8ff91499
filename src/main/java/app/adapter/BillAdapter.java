/*
 * Fills chart ranking rows inflated from item_chart_bill from a list of CategoryItem. The isType
 * flag is read on every bind. It switches the first text between name and date, shows or hides the
 * remark, and decides whether a click listener is set. The constructor leaves it false, so callers
 * set the public field after construction. Clicks on category rows go through ItemClickCallback.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.model.CategoryItem;
import app.util.DateHelper;

/**
 * Chart ranking rows: one per category (icon, name, share, amount), or with isType one per bill
 * (icon, date, remark, share, amount). Only category rows are clickable.
 */
public final class BillAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<CategoryItem> items;
    public boolean isType;
    /**
     * Read when a category row is tapped, not when it is bound, so it has to be set by then.
     */
    public ItemClickCallback onItemClickListener;

    public BillAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chart_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillViewHolder billHolder = (BillViewHolder) holder;
        CategoryItem item = items.get(position);
        // Looks up the icon name plus "_colorful", e.g. icon "x" gives drawable "x_colorful"; a
        // name with no drawable gives id 0.
        billHolder.icon.setImageResource(DateHelper.getDrawableId(context, item.icon + "_colorful"));
        billHolder.nameView.setText(isType ? item.date : item.name);
        billHolder.remarkView.setText(item.remark);
        billHolder.remarkView.setVisibility(isType ? View.VISIBLE : View.GONE);
        billHolder.percentView.setText(item.percent);
        // Two decimals, e.g. 12.5 shows as "12.50"; the fixed locale keeps the dot as the decimal
        // separator.
        billHolder.moneyView.setText(String.format(Locale.CHINA, "%.2f", item.amount));
        if (!isType) {
            // The lambda captures this row's item, so the callback receives the item that was
            // bound to the tapped row.
            billHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(item));
        }
    }

    public interface ItemClickCallback {
        void onItemClick(CategoryItem item);
    }

    public static final class BillViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameView;
        public TextView remarkView;
        public TextView percentView;
        public TextView moneyView;

        public BillViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.name);
            remarkView = view.findViewById(R.id.remark);
            percentView = view.findViewById(R.id.percent);
            moneyView = view.findViewById(R.id.money);
        }
    }
}
