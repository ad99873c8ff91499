/*
 * Gives every item except the last a bottom offset of space pixels; with five items, positions 0
 * to 3 get it and position 4 gets none.
 */
package app.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given vertical space below every item but the last.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public ItemSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Without an adapter no offset is added.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
