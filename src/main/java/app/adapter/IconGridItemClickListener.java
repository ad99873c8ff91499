/*
 * Handles a tap on an icon inside one group's grid. It stores the group's row position and the
 * tapped cell as the adapter's selection, then redraws every group. Finally it reports the icon's
 * name and drawable id to the adapter's listener.
 */
package app.adapter;

import android.view.View;
import android.widget.AdapterView;

import app.model.IconGroup;
import app.util.DateHelper;

public final class IconGridItemClickListener implements AdapterView.OnItemClickListener {

    public final IconCategoryAdapter adapter;
    public final IconCategoryAdapter.IconCategoryViewHolder holder;

    public IconGridItemClickListener(IconCategoryAdapter adapter, IconCategoryAdapter.IconCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int adapterPosition = this.holder.getAdapterPosition();
        // -1 means the row has no current adapter position, and using it as selectedIndex would
        // break the later groups lookup.
        if (adapterPosition == -1) {
            return;
        }
        this.adapter.selectedIndex = adapterPosition;
        this.adapter.selectedChild = position;
        // The whole list is rebound so the previously selected group, possibly in another row,
        // loses its highlight.
        this.adapter.notifyDataSetChanged();
        IconCategoryAdapter.IconSelectionListener listener = adapter.listener;
        if (listener != null) {
            // The name is read back through the fields just written, so it is icons[position] of
            // the tapped row's group.
            String icon = ((IconGroup) adapter.groups.get(adapter.selectedIndex)).icons.get(this.adapter.selectedChild);
            listener.onIconSelected(icon, DateHelper.getDrawableId(adapter.context, icon));
        }
    }
}
