package app.adapter;

import android.view.View;
import android.widget.TextView;

import base.BaseFragment;
import app.model.BillItem;
import app.repository.BillRepository;
import app.summary.DetailsFragment;
import app.summary.TagPickerObserver;

/**
 * Loads tags for the category key on a background scheduler and hands them to TagPickerObserver on
 * the main thread.
 */
public final class RemarkClickListener implements View.OnClickListener {
    public final BillItem item;
    public final DetailsAdapter.ExpenseViewHolder holder;

    public RemarkClickListener(DetailsAdapter.ExpenseViewHolder holder, BillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            TextView remarkView = holder.remarkView;
            DetailsFragment.ItemListener itemListener = (DetailsFragment.ItemListener) listener;
            BaseFragment fragment = itemListener.this$0;
            s5.a_2 tags = BillRepository.getInstance(fragment.context).getTags(item.category.key);
            f5.m scheduler = z5.a_2.b;
            // Fails at once if the scheduler field is null, before subscribing.
            if (scheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            s5.c_2 subscribed = new s5.c_2<>(tags, scheduler);
            g5.b_2 mainThread = g5.a_2.a();
            new s5.b_2<>(subscribed, mainThread).a(new TagPickerObserver(itemListener, remarkView, item));
        }
    }
}
