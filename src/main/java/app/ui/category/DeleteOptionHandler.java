/*
 * Receives the option chosen for one category from a single and acts on it. Choice 0 removes the
 * category at once: it builds a CategoryRemoveTask on the shared DatabaseHolder, runs it on the io
 * scheduler and reports to NestedDeleteCallback on the main thread. Any other choice opens a
 * BottomWarnDialog and attaches a DialogResultListener that holds this handler and the dialog.
 */
package app.ui.category;

import android.content.Context;

import app.dialog.BottomWarnDialog;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import com.ixrovio.cashbook.data.entity.Category;

import app.repository.DatabaseHolder;
import app.repository.CategoryRemoveTask;

// 处理类别删除
public final class DeleteOptionHandler implements SingleObserver {
    public final Category item;
    public final TypeSettingItemListener parent;

    public DeleteOptionHandler(TypeSettingItemListener listener, Category category) {
        item = category;
        parent = listener;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        parent.owner.disposables.add(d);
    }

    @Override
    public final void onSuccess(Object o) {
        // Unboxes the emitted value, so the single must emit an Integer or this cast throws.
        int choice = (int) o;
        if (choice == 0) {
            // 直接删除
            Context context = parent.owner.context;
            // Creates the shared DatabaseHolder once, with double-checked locking, using the
            // fragment's context the first time it is needed.
            if (DatabaseHolder.instance == null) {
                synchronized (DatabaseHolder.class) {
                    if (DatabaseHolder.instance == null) {
                        DatabaseHolder.instance = new DatabaseHolder(context);
                    }
                }
            }
            CategoryRemoveTask deleteTask =
                    new CategoryRemoveTask(
                            DatabaseHolder.instance,
                            item,
                            0);
            Completable.fromRunnable(deleteTask).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NestedDeleteCallback(this));
        } else {
            BottomWarnDialog dialog = new BottomWarnDialog(parent.owner.context);
            dialog.show();
            // The listener is attached after show(), and it carries this handler so the dialog's
            // result can reach the chosen category and the fragment.
            dialog.listener = new DialogResultListener(this, dialog);
        }
    }

    @Override
    public final void onError(Throwable e) {

    }
}
