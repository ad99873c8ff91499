/*
 * Handles text confirmed in a SmartEditDialog. Non-empty text is written onto the bill of the
 * holder's model, and that bill is then saved through BillRepository on the io scheduler. Results
 * are observed on the main thread. The subscription is added to the fragment reached through
 * holder.owner. Success adds nothing more, and failure shows a short toast; null or empty text
 * saves nothing.
 */
package app.summary;

import android.widget.Toast;
import com.ixrovio.cashbook.data.entity.Bill;
import app.dialog.SmartEditDialog;
import app.repository.BillRepository;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves an edited text as the remark of the holder's bill.
 */
public final class RemarkEditListener implements SmartEditDialog.ResultListener {
    /**
     * Gives access to the bill being edited through model, and to the owning fragment's context
     * and disposables through owner.
     */
    public final RemarkListObserver holder;

    public RemarkEditListener(RemarkListObserver remarkListObserver) {
        this.holder = remarkListObserver;
    }

    @Override
    public void onTextConfirmed(String remark) {
        if (remark != null && !remark.isEmpty()) {
            Bill bill = holder.model.bill;
            // The bill object is changed before the save is attempted, so it holds the new remark
            // even if the update fails.
            bill.remark = remark;
            Completable update = BillRepository
                    .getInstance(holder.owner.fragment.context)
                    .updateBill(bill)
                    .subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Completable updateOnMain = update.observeOn(mainScheduler);
            CompletableObserver callback = new CompletableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable result) {
                    holder.owner.fragment.disposables.add(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    Toast.makeText(holder.owner.fragment.context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            };
            updateOnMain.subscribe(callback);
        }
    }
}
