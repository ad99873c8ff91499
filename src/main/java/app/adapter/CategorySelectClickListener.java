/*
 * Handles taps on a CategoryAdapter row. It ignores unbound holders and taps on the row that is
 * already selected, and sends the settings entry straight to the listener without selecting it.
 * For any other row it plays the SELECT sound, moves the selection and redraws the rows before
 * notifying the listener.
 */
package app.adapter;

import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;

import com.ixrovio.cashbook.data.entity.Category;

public final class CategorySelectClickListener implements View.OnClickListener {

    public final CategoryAdapter.CategoryViewHolder holder;
    public final CategoryAdapter adapter;

    public CategorySelectClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        if(position == adapter.selectedPosition) {
            return;
        }
        if (adapter.listener != null) {
            Category category = adapter.categories.get(position);
            // The settings entry is recognised by its drawable name. Because selectedPosition
            // stays unchanged, the previously chosen category remains highlighted.
            if(category.resName.equals("ic_type_category_setting")) {
                adapter.listener.onSelected(category);
                return;
            }
            CashbookApplication.soundManager.playSound("SELECT");
            adapter.selectedPosition = position;
            // notifyDataSetChanged rebinds every row, so both the old and the new selected rows
            // update their look.
            adapter.notifyDataSetChanged();
            adapter.listener.onSelected(category);
        }
    }
}
