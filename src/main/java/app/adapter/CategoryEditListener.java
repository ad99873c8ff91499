/*
 * Handles a tap on a category row's settings button. It opens AddOrUpdateCategoryActivity through
 * the owning fragment of the adapter's TypeSettingItemListener. The intent carries the fragment's
 * type and a CategoryParcel copied from the tapped Category.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixrovio.cashbook.ui.activity.keepaccount.AddOrUpdateCategoryActivity;

import com.ixrovio.cashbook.data.entity.Category;
import app.model.CategoryParcel;
import app.ui.category.TypeSettingItemListener;
import base.BaseFragment;

public final class CategoryEditListener implements View.OnClickListener {

    public final ActiveCategoryAdapter adapter;
    public final ActiveCategoryAdapter.ActiveCategoryViewHolder holder;

    public CategoryEditListener(ActiveCategoryAdapter adapter, ActiveCategoryAdapter.ActiveCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int adapterPosition = this.holder.getAdapterPosition();
        // -1 means the holder has no adapter position at the moment, for example while a removal
        // is still being laid out. Indexing items with it would throw.
        if (adapterPosition == -1) {
            return;
        }

        Category category = this.adapter.items.get(adapterPosition);
        ActiveCategoryAdapter.ActionListener listener = this.adapter.listener;
        if (listener != null) {
            TypeSettingItemListener itemListener = (TypeSettingItemListener) listener;
            BaseFragment fragment = itemListener.owner;
            Context context = fragment.context;
            Intent intent = new Intent(context, AddOrUpdateCategoryActivity.class);
            // The "type" extra comes from the owning fragment, not from the category. The
            // category's own type travels separately inside the parcel.
            intent.putExtra("type", itemListener.owner.type);
            long id = category.id;
            int type = category.type;
            String name = category.name;
            String resName = category.resName;
            boolean isDefault = category.isDefault;
            int position = category.position;
            String syncId = category.syncId;
            int syncStatus = category.syncStatus;
            int syncVersion = category.syncVersion;
            // The parcel copies all nine Category fields, including the sync id, status and
            // version, so the edit screen can write the same row back.
            intent.putExtra("data", new CategoryParcel(id, type, name, resName, isDefault, position, syncId, syncStatus, syncVersion));
            itemListener.owner.startActivity(intent);
        }
    }
}
