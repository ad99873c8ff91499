/*
 * Deletes a bill when the delete button of a swiped DetailsAdapter row is tapped. It builds a
 * DeleteBillCall from the bill repository's DAO and the bill's syncId, and runs it as a
 * Completable on the io scheduler. Completion is reported on the main thread to a DeleteCallback
 * for the details fragment's item listener. Without an adapter listener the tap does nothing.
 */
package app.adapter;

import android.view.View;

import base.BaseFragment;
import app.bill.dao.BillDao;
import app.bill.dao.DeleteBillCall;
import com.ixrovio.cashbook.data.model.BillRecord;
import app.repository.BillRepository;
import app.summary.DeleteCallback;
import app.summary.DetailsFragment;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class DeleteClickListener implements View.OnClickListener {
    public final BillRecord item;
    public final DetailsAdapter.BillViewHolder holder;

    public DeleteClickListener(DetailsAdapter.BillViewHolder holder, BillRecord item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            // The adapter's listener must be a DetailsFragment.ItemActionListener, or this cast
            // throws ClassCastException. Its fragment supplies the context for the repository.
            DetailsFragment.ItemActionListener itemListener = (DetailsFragment.ItemActionListener) listener;
            BaseFragment fragment = itemListener.fragment;
            BillRepository repository = BillRepository.getInstance(fragment.context);
            // The bill is addressed by its syncId string rather than by a numeric id.
            String id = item.bill.syncId;
            // getDao's result is cast to BillDao because DeleteBillCall takes that type.
            BillDao dao = (BillDao) repository.getDao();
            DeleteBillCall call = new DeleteBillCall(dao, id);
            Completable completable = Completable.fromCallable(call).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            completable.observeOn(mainThread).subscribe(new DeleteCallback(itemListener));
        }
    }
}
