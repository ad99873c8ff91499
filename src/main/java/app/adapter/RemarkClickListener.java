/*
 * Reacts to a tap on the remark text of a DetailsAdapter bill row. The query is keyed by the
 * category's syncId rather than the bill's. The observer receives the item listener, the row's
 * remark TextView and the bill record, so it has the row and bill at hand when the remarks arrive.
 * Without an adapter listener the tap does nothing.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import base.BaseFragment;
import com.ixrovio.cashbook.data.model.BillRecord;
import app.repository.BillRepository;
import app.summary.DetailsFragment;
import app.summary.RemarkListObserver;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the remarks of the bill's category on a background scheduler and hands them to
 * RemarkListObserver on the main thread.
 */
public final class RemarkClickListener implements View.OnClickListener {
    public final BillRecord item;
    public final DetailsAdapter.BillViewHolder holder;

    public RemarkClickListener(DetailsAdapter.BillViewHolder holder, BillRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            TextView remarkView = holder.remarkView;
            // The cast requires a DetailsFragment.ItemActionListener and throws ClassCastException
            // for any other listener. Its fragment supplies the context for the repository.
            DetailsFragment.ItemActionListener itemListener = (DetailsFragment.ItemActionListener) listener;
            BaseFragment fragment = itemListener.fragment;
            Single remarks = BillRepository.getInstance(fragment.context).observeRemarks(item.category.syncId);
            Scheduler scheduler = Schedulers.io();
            if (scheduler == null) {
                throw new NullPointerException("scheduler is null");
            }
            // subscribeOn puts the subscription on the io scheduler, off the main thread.
            // observeOn below delivers the result back to the main thread, where the TextView may
            // be touched.
            Single subscribed = remarks.subscribeOn(scheduler);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            subscribed.observeOn(mainThread).subscribe(new RemarkListObserver(itemListener, remarkView, item));
        }
    }
}
