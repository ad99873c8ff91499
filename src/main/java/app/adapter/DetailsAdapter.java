/*
 * Renders bills grouped by day as one flat RecyclerView list, in which each DayGroup contributes a
 * header row followed by its bill rows. getItemCount, getItemViewType, findGroupIndex and the bill
 * branch of onBindViewHolder each walk the groups in the same way, counting one slot for the
 * header and then the group's items, so they must stay in step. Headers show the date and the
 * day's income and expense totals. Bill rows show an icon, the remark or category name, a signed
 * amount and a swipe delete button, each wired to a listener class that reaches the fragment
 * through the listener field.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.ixrovio.cashbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.core.DelegatingClickListener;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.data.model.BillRecord;
import app.model.DayGroup;
import app.util.DateHelper;

/**
 * 详情adapter
 */

public final class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of day groups: each DayGroup is one header row followed by one row per BillRecord in
     * it.
     */
    public Context context;
    /**
     * The list is never copied, and each lookup recomputes positions by walking it from the start.
     * After changing it the caller must notify the adapter.
     */
    public ArrayList<DayGroup> items;
    /**
     * When this is null every row action does nothing. A non-null value is cast to
     * DetailsFragment.ItemActionListener by the row listeners.
     */
    public DetailsListener listener;

    public DetailsAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * These view types are returned by getItemViewType and branched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getItemCount() {
        // For example, groups holding 2 and 3 bills give (1+2)+(1+3) = 7 rows.
        int count = 0;
        for (DayGroup item : items) {
            count += 1;//Header
            count += item.items.size();//Items
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // current is the flat index of the current group's header. With group sizes 2 and 3,
        // position 0 is a header, 1-2 are bills, 3 is a header and 4-6 are bills.
        int current = 0;
        for (DayGroup item : items) {
            if (position == current) return TYPE_HEADER;
            current += 1;
            if (position < current + item.items.size()) return TYPE_ITEM;
            current += item.items.size();
        }
        // Positions past the last row fall through to the bill type.
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            int groupIndex = findGroupIndex(position);
            DayGroup group = items.get(groupIndex);

            String dateStr = group.timestamp;
            // group.timestamp holds epoch seconds as a string, so it is parsed and multiplied by
            // 1000 for Calendar's milliseconds.
            long timestamp = Long.parseLong(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp * 1000L);
            // The pattern gives month and day followed by the full weekday name, in the Chinese
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
            dateStr = sdf.format(calendar.getTime());

            headerHolder.dateView.setText(dateStr);

            // Totals above 99999 drop to 10sp so long figures fit. The expense branch sets both
            // sizes because textSize may still be 10 from the income check.
            int textSize = 13;
            if (group.income > 99999) {
                textSize = 10;
            }
            headerHolder.incomeView.setText(String.format(Locale.CHINA, "收入：+%.2f", group.income));
            headerHolder.incomeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

            if (group.expense > 99999) {
                textSize = 10;
            } else {
                textSize = 13;
            }
            headerHolder.expenseView.setText(String.format(Locale.CHINA, "支出：-%.2f", group.expense));
            headerHolder.expenseView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } else {
            BillViewHolder billHolder = (BillViewHolder) holder;
            int groupIndex = findGroupIndex(position);
            // The loop finds the bill's offset inside its group, which is the position minus the
            // index just after the group's header. With group sizes 2 and 3, position 5 is in
            // group 1 and gives 5 - 4 = 1.
            int relativePosition = 0;
            int current = 0;

            BillRecord item = null;
            for (DayGroup group : items) {
                if (position == current) {
                    relativePosition = -1;
                    break;
                }
                current += 1;
                if (position < current + group.items.size()) {
                    relativePosition = position - current;
                    break;
                }
                current += group.items.size();
            }

            DayGroup group = items.get(groupIndex);
            item = group.items.get(relativePosition);
            Bill bill = item.bill;
            Category category = item.category;

            // Bill rows use the category's drawable name with a _colorful suffix.
            billHolder.icon.setImageResource(DateHelper.getDrawableId(context, category.resName + "_colorful"));
            // Each bind creates fresh listeners bound to this holder and item, so a recycled
            // holder acts on the bill it currently shows.
            billHolder.icon.setOnClickListener(
                    new DelegatingClickListener(new OpenKeepAccountListener(billHolder, item)));

            // Only a null remark falls back to the category name; an empty remark is shown as
            // empty text.
            if (bill.remark != null) {
                billHolder.remarkView.setText(bill.remark);
            } else {
                billHolder.remarkView.setText(category.name);
            }

            billHolder.moneyView.setOnClickListener(
                    new DelegatingClickListener(new MoneyClickListener(billHolder, item)));
            billHolder.remarkView.setOnClickListener(
                    new DelegatingClickListener(new RemarkClickListener(billHolder, item)));

            String money = String.format(Locale.CHINA, "%.2f", bill.money);
            // The amount is formatted unsigned with two decimals. Category type 0 gets a minus
            // sign and every other type a plus.
            if (category.type == 0) {
                // 支出
                billHolder.moneyView.setText(String.format("-%s", money));
            } else {
                // 收入
                billHolder.moneyView.setText(String.format("+%s", money));
            }

            billHolder.deleteButton.setOnClickListener(
                    new DeleteClickListener(billHolder, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, while the stored context is used only to resolve
        // drawables.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_details_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_details_item, parent, false);
            return new BillViewHolder(view);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateView;
        public final TextView incomeView;
        public final TextView expenseView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            incomeView = itemView.findViewById(R.id.tv_income);
            expenseView = itemView.findViewById(R.id.tv_expense);
        }
    }

    /**
     * The class is non-static so each holder can reach its adapter, whose listener the row
     * listeners read at click time.
     */
    public final class BillViewHolder extends RecyclerView.ViewHolder {

        // the adapter that created this holder, used by the click listeners
        public final DetailsAdapter adapter = DetailsAdapter.this;
        public final ImageView icon;
        public final TextView remarkView;
        public final TextView moneyView;
        public final Button deleteButton;

        public BillViewHolder(View itemView) {
            super(itemView);
            SwipeLayout swipeLayout = itemView.findViewById(R.id.swipe_layout);
            // A tap on an opened row closes the swipe layout again.
            swipeLayout.setClickToClose(true);
            deleteButton = itemView.findViewById(R.id.delete);
            icon = itemView.findViewById(R.id.iv_icon);
            remarkView = itemView.findViewById(R.id.tv_remark);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Returns the index of the group whose header or bills contain position, using the same walk
     * as getItemViewType. Positions past the end yield 0.
     */
    public int findGroupIndex(int position) {
        int current = 0;
        for (int i = 0; i < items.size(); i++) {
            DayGroup group = items.get(i);
            if (position == current) {
                return i;
            }
            current += 1;
            if (position < current + group.items.size()) {
                return i;
            }
            current += group.items.size();
        }
        return 0;
    }

    /**
     * This interface has no methods, so the usable type is fixed by the casts in the row
     * listeners.
     */
    public interface DetailsListener {
    }
}
