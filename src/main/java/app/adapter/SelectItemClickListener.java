package app.adapter;

import android.view.View;

import adapter.OutfitAdapter;
import app.model.SelectableItem;
import skin.support.SkinCompatManager;

public final class SelectItemClickListener implements View.OnClickListener {

    public final SelectableItem item;
    public final OutfitAdapter.OutfitViewHolder holder;
    public final OutfitAdapter adapter;

    public SelectItemClickListener(OutfitAdapter adapter, OutfitAdapter.OutfitViewHolder holder, SelectableItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        // Single selection: every item is cleared, then only the tapped one is marked.
        SelectableItem selectedItem = adapter.items.get(position);
        //clear selected
        for (SelectableItem each : adapter.items) {
            if (each.selected) {
                each.selected = false;
            }
        }
        selectedItem.selected = true;
        adapter.notifyDataSetChanged();

        // item here is the field bound at construction, not the loop variable; its key is stored
        // as the skin to load (1 = built-in strategy).
        SkinCompatManager.getInstance().loadSkin(item.skinName, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
    }
}
