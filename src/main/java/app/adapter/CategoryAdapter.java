/*
 * Shows categories as circular icons with a label, one row per entry in categories, and tracks a
 * single selected position. Each bind draws the selected row with the selected background and a
 * darker icon tint, and attaches a CategorySelectClickListener. That listener updates
 * selectedPosition, redraws the list and notifies the OnCategorySelectListener. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;

import java.util.ArrayList;
import java.util.List;

import com.ixrovio.cashbook.data.entity.Category;
import app.util.DateHelper;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Category> categories;
    /**
     * -1 means nothing is selected, so no row matches and every row renders unselected.
     * CategorySelectClickListener writes this field on a tap.
     */
    public int selectedPosition = -1;
    /**
     * May stay null, in which case CategorySelectClickListener ignores every tap, including the
     * settings entry.
     */
    public OnCategorySelectListener listener;

    /**
     * The raw ArrayList is stored without copying, so later edits to it are seen by the adapter;
     * its elements must be Category or binding fails with ClassCastException.
     */
    public CategoryAdapter(Context context, ArrayList categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;

        // Background and tint are set on every bind because holders are recycled; a holder that
        // last showed the selected row would otherwise keep its highlighted look.
        categoryHolder.background.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_circle_selected : R.drawable.bg_circle);
        Category category = categories.get(position);
        categoryHolder.icon.setImageTintList(
                ColorStateList.valueOf(
                        Color.parseColor(position == selectedPosition ? "#292929" : "#525252")));
        // The drawable name comes from category.resName, with no suffix unlike the detail and month
        // lists.
        categoryHolder.icon.setImageResource(
                DateHelper.getDrawableId(context, category.resName));
        categoryHolder.label.setText(category.name);
        // A new listener is attached per bind. It reads the holder's live position at click time
        // rather than the bound position, so it stays correct after items move.
        categoryHolder.itemView.setOnClickListener(
                new CategorySelectClickListener(this, categoryHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_keep_account, parent, false);
        return new CategoryViewHolder(view);
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View background;
        public ImageView icon;
        public TextView label;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.bg);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.text);
        }
    }

    public interface OnCategorySelectListener {
        void onSelected(Category category);
    }
}
