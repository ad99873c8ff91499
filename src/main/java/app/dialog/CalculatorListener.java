package app.dialog;

import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import concurrent.schedulers.Schedulers;
import app.repository.BillRepository;
import app.summary.PickerCallback;
import app.summary.SubscriptionObserver;
import date.DateHelper;
import mainthread.MainThread;
import mainthread.ThreadScheduler;
import model.BillRecord;
import picker.DateEntity;
import task.ObserveOnTask;
import task.Task;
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
     * calculator's default date. The listener must be a PickerCallback. The insert runs on the
     * computation scheduler and is observed on the main thread. The dialog closes even when there
     * is no listener.
     */
    @Override
    public void onResult(double result) {
        final CalculatorDialog.OnAmountListener __listener = dialog.listener;
        if (__listener != null) {
            double _result = Math.abs(result);
            DateEntity entity = dialog.calculator.getDefaultDateEntity();
            PickerCallback essence = (PickerCallback) __listener;
            BillRecord record = essence.model.record;
            record.amount = _result;
            record.time = DateHelper.toTimestamp(entity.year, entity.month, entity.day);
            BaseFragment fragment = essence.owner.outer;
            Task task = BillRepository.getInstance(fragment.context).insertBill(record)
                    .subscribeOn(Schedulers.computationScheduler);
            ThreadScheduler mainThread = MainThread.scheduler();
            new ObserveOnTask(task, mainThread).subscribe(new SubscriptionObserver(essence));
        }
        dialog.dismiss();
    }


}
