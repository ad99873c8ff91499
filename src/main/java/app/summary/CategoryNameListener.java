package app.summary;

import app.bill.model.BillRecord;
import app.dialog.SmartEditDialog;
import app.repository.BillRepository;

/**
 * Saves an edited name as the remark of the holder's bill.
 */
public final class CategoryNameListener implements SmartEditDialog.ResultListener {
    public final TagPickerObserver holder;

    public CategoryNameListener(TagPickerObserver tagPickerObserver) {
        this.holder = tagPickerObserver;
    }

    @Override
    public void renameCategory(String name) {
        // Null or empty input is ignored and nothing is written.
        if (name != null && !name.isEmpty()) {
            // The remark is set on the in-memory bill before the save, so it stays changed even if
            // the save fails.
            BillRecord entity = holder.model.bill;
            entity.remark = name;
            o5.d_2 observable = BillRepository
                    .getInstance(holder.owner.fragment.context)
                    .insertBill(entity)
                    .c(z5.a_2.b);
            g5.b_2 mainScheduler = g5.a_2.a();
            o5.c_2 observer = new o5.c_2(observable, mainScheduler);
            f5.b_2 callback = new f5.b_2() {
                @Override
                public void a() {
                }

                @Override
                public void b(h5.c_2 result) {
                    holder.owner.fragment.disposables.b(result);
                }

                @Override
                public void onError(Throwable throwable) {
                }
            };
            observer.a(callback);
        }
    }
}
