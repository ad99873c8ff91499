/*
 * Binds a list of SelectableItem entries to outfit grid cells inflated from item_outfit. Each bind
 * copies one item's image resource, name and selected flag into the holder's three views, which
 * the holder looked up once when the cell was created. It also gives the cell a new
 * SelectItemClickListener built from this adapter, that holder and the item.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;

import java.util.List;

import app.adapter.SelectItemClickListener;
import app.model.SelectableItem;

/**
 * The outfit grid: each cell shows the outfit's picture and name, and the mark when it is the
 * selected one. A tap goes to SelectItemClickListener.
 */
public final class OutfitAdapter extends RecyclerView.Adapter<OutfitAdapter.OutfitViewHolder> {

    public Context context;
    /**
     * Held by reference, so the grid shows changes the caller makes to this list only after the
     * adapter is notified; getItemCount reads its size on every call.
     */
    public List<SelectableItem> items;

    public OutfitAdapter(Context context, List<SelectableItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public OutfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // False lets the cell take its layout params from parent without attaching it, since
        // RecyclerView attaches cells itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_outfit, parent, false);
        return new OutfitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OutfitViewHolder holder, int position) {
        SelectableItem item = items.get(position);
        holder.image.setImageResource(item.imageRes);
        holder.name.setText(item.name);
        // GONE rather than INVISIBLE, so an unselected cell lays out as if the mark were absent.
        holder.mark.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so a recycled cell never keeps the previous item's
        // listener.
        holder.itemView.setOnClickListener(new SelectItemClickListener(this, holder, item));
    }

    public static final class OutfitViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public ImageView mark;

        public OutfitViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            name = itemView.findViewById(R.id.tv_name);
            mark = itemView.findViewById(R.id.iv_selected);
        }
    }
}
