package app.adapter;

import android.view.View;

import base.BaseFragment;
import app.bill.dao.BillDao;
import app.bill.dao.DeleteBillCall;
import app.model.BillItem;
import app.repository.BillRepository;
import app.summary.DeleteCallback;
import app.summary.DetailsFragment;

/**
 * Deletes the bound record by id on a background scheduler; DeleteCallback receives the outcome on
 * the main thread.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final BillItem item;
    public final DetailsAdapter.ExpenseViewHolder holder;

    public DeleteClickListener(DetailsAdapter.ExpenseViewHolder holder, BillItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DetailsAdapter.DetailsListener listener = holder.adapter.listener;
        if (listener != null) {
            DetailsFragment.ItemListener itemListener = (DetailsFragment.ItemListener) listener;
            BaseFragment fragment = itemListener.this$0;
            BillRepository repository = BillRepository.getInstance(fragment.context);
            // The id comes from the item captured when the row was bound.
            String id = item.record.id;
            BillDao dao = (BillDao) repository.getBillDao();
            DeleteBillCall call = new DeleteBillCall(dao, id);
            o5.d_2 completable = new o5.b_2(call).c(z5.a_2.b);
            g5.b_2 mainThread = g5.a_2.a();
            new o5.c_2(completable, mainThread).a(new DeleteCallback(itemListener));
        }
    }
}
