/*
 * Shows the user's active categories as rows with an icon, a name, a remove button and, for custom
 * categories only, a settings button. Each bind attaches a CategoryRemoveListener and a
 * CategoryEditListener to the row. Both listeners read this adapter's items and listener fields
 * when the user clicks. Icons are looked up by resource name through DateHelper.getDrawableId.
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

import com.ixrovio.cashbook.data.entity.Category;
import app.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public final class ActiveCategoryAdapter extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list itself, not a copy. The same list is indexed by
     * adapter position in both click listeners, so it must match what the RecyclerView was last
     * notified about.
     */
    public List<Category> items;
    public Context context;
    /**
     * Null by default. While it is null, the remove and edit clicks return without doing anything.
     */
    public ActionListener listener;

    public ActiveCategoryAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActiveCategoryViewHolder viewHolder = (ActiveCategoryViewHolder) holder;
        Category item = this.items.get(position);
        viewHolder.typeIcon.setImageResource(DateHelper.getDrawableId(this.context, item.resName));
        viewHolder.typeText.setText(item.name);
        // Fresh listeners are created on every bind. They hold the holder rather than the bound
        // position, so a click uses the row's position at click time.
        viewHolder.removeButton.setOnClickListener(new CategoryRemoveListener(this, viewHolder));
        // Built-in categories get no settings button, so only custom categories can be opened for
        // editing from a row.
        viewHolder.settingButton.setVisibility(item.isDefault ? View.GONE : View.VISIBLE);
        viewHolder.settingButton.setOnClickListener(new CategoryEditListener(this, viewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_active_category, viewGroup, false);
        return new ActiveCategoryViewHolder(view);
    }

    /**
     * Empty marker. The click listeners cast it to app.ui.category.TypeSettingItemListener, so
     * any other implementation fails on click.
     */
    public interface ActionListener {

    }

    public static final class ActiveCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView removeButton;
        public ImageView typeIcon;
        public TextView typeText;
        public ImageView settingButton;

        public ActiveCategoryViewHolder(View itemView) {
            super(itemView);
            this.removeButton = itemView.findViewById(R.id.iv_remove);
            this.typeIcon = itemView.findViewById(R.id.iv_type);
            this.typeText = itemView.findViewById(R.id.tv_type);
            this.settingButton = itemView.findViewById(R.id.iv_setting);
        }
    }
}
