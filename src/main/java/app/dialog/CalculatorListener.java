package app.dialog;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import concurrent.schedulers.Schedulers;
import app.repository.BillRepository;
import app.summary.AmountEditListener;
import app.summary.SubscriptionObserver;
import app.util.DateHelper;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.ixrovio.cashbook.data.entity.Bill;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import base.BaseFragment;

public final class CalculatorListener implements CalculatorView.CalculatorListener {

    /**
     * 持有 parent 对象本身，需要在必要时禁用 parent 对象。
     */
    public final CalculatorDialog dialog;

    public CalculatorListener(CalculatorDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Echoes each expression change into the title view.
     */
    @Override
    public void onInput(String content) {
        dialog.titleView.setText(content);
    }

    /**
     * The result is stored as its absolute value: -25.5 is saved as 25.5. The date comes from the
     * calculator's default date. The listener must be an AmountEditListener. The update runs on the
     * computation scheduler and is observed on the main thread. The dialog closes even when there
     * is no listener.
     */
    @Override
    public void onResult(double result) {
        final CalculatorDialog.OnAmountListener listener = dialog.listener;
        if (listener != null) {
            double amount = Math.abs(result);
            DateEntity entity = dialog.calculator.getDefaultDateEntity();
            AmountEditListener amountListener = (AmountEditListener) listener;
            Bill record = amountListener.model.bill;
            record.money = amount;
            record.timestamp = DateHelper.toTimestamp(entity.getYear(), entity.getMonth(), entity.getDay());
            BaseFragment fragment = amountListener.owner.fragment;
            Completable task = BillRepository.getInstance(fragment.context).updateBill(record)
                    .subscribeOn(Schedulers.computationScheduler);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            task.observeOn(mainThread).subscribe(new SubscriptionObserver(amountListener));
        }
        dialog.dismiss();
    }


}
