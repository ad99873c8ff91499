package app.adapter;

import android.view.View;

import app.model.SelectableItem;
import app.store.KeyValueStore;

public final class SelectItemClickListener implements View.OnClickListener {

    public final SelectableItem item;
    public final BillAdapter.BillViewHolder holder;
    public final BillAdapter adapter;

    public SelectItemClickListener(BillAdapter adapter, BillAdapter.BillViewHolder holder, SelectableItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int position = holder.c();
        if (position == -1) {
            return;
        }
        // Single selection: every item is cleared, then only the tapped one is marked.
        SelectableItem selectedItem = adapter.items.get(position);
        //clear selected
        for (SelectableItem item : adapter.items) {
            if (item.selected == true) {
                item.selected = false;
            }
        }
        selectedItem.selected = true;
        adapter.notifyDataSetChanged();

        // item here is the field bound at construction, not the loop variable; its key is stored
        // with value 1.
        KeyValueStore.instance.put(item.key, 1);
    }
}
