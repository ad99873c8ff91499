/*
 * Opens KeepAccountActivity to edit a bill when the icon of a DetailsAdapter row is tapped. It
 * first stores the bill in the fragment's editingBill field. It then starts the activity for
 * result with the category type, the category id and a "from" extra of "details", using request
 * code 101. Without an adapter listener the tap does nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixrovio.cashbook.ui.activity.keepaccount.KeepAccountActivity;

import com.ixrovio.cashbook.data.model.BillRecord;
import app.summary.DetailsFragment;

public final class OpenKeepAccountListener implements View.OnClickListener {
    public final BillRecord item;
    public final DetailsAdapter.BillViewHolder holder;

    public OpenKeepAccountListener(DetailsAdapter.BillViewHolder holder, BillRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            // Assumes the adapter's listener is a DetailsFragment.ItemActionListener; any other
            // implementation throws ClassCastException.
            DetailsFragment.ItemActionListener itemListener = (DetailsFragment.ItemActionListener) listener;
            // editingBill is set before the launch, so it is already in place whenever the result
            // arrives.
            itemListener.fragment.editingBill = item.bill;
            Intent intent = new Intent(itemListener.fragment.context, KeepAccountActivity.class);
            intent.putExtra("categoryType", item.category.type);
            intent.putExtra("categoryId", item.category.id);
            intent.putExtra("from", "details");
            Fragment fragment = itemListener.fragment;
            // Launching through the fragment rather than its activity delivers the result to that
            // fragment's onActivityResult under request code 101.
            fragment.startActivityForResult(intent, 101);
        }
    }
}
