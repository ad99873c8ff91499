/*
 * Shows a full-width confirmation sheet at the bottom of the screen with close, cancel and delete
 * controls. Close and cancel only dismiss the sheet. Delete reads the public listener field, which
 * must be a DialogResultListener, and dismisses the dialog that listener holds. It then makes sure
 * the shared DatabaseHolder exists and removes the listener's parent category off the main thread,
 * reporting the outcome through DeepDeleteCallback. The listener is assigned after construction,
 * and while it is null the delete button does nothing at all.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import concurrent.schedulers.Schedulers;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.repository.DatabaseHolder;
import app.repository.CategoryRemoveTask;
import app.ui.category.DeepDeleteCallback;
import app.ui.category.DialogResultListener;
import com.ixrovio.cashbook.data.entity.Category;
import base.BaseFragment;

/**
 * <b>应用场景</b>：用于执行<b>删除操作前的警告</b>确认。<br>
 *
 * <b>作用</b>：<br>
 * 用户确认删除后，通过 DeleteListener 删除对应的分类。<br>
 *
 * @see DialogResultListener
 */
public final class BottomWarnDialog extends Dialog {

    /**
     * 删除操作的回调接口<br>
     */
    public interface DeleteListener { }

    public ImageView iconClose;
    public Button btnCancel, btnDelete;

    /**
     * Set by the caller after construction; while null, a tap on delete neither deletes nor
     * dismisses.
     */
    public @Nullable DeleteListener listener = null;

    public BottomWarnDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_bottom_warn_dialog);

        // 弹窗位于屏幕底部
        Window window = this.getWindow();
        // getWindow() may return null, in which case the background and bottom placement are
        // skipped.
        if (window != null) {
            window.setBackgroundDrawable(getContext().getDrawable(R.drawable.bg_bottom_warn_dialog));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // Full width with content height, so the sheet spans the screen edge to edge and grows
            // only as tall as its layout.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        iconClose = findViewById(R.id.iv_close);
        btnCancel = findViewById(R.id.btn_cancel);
        btnDelete = findViewById(R.id.btn_delete);

        iconClose.setOnClickListener(v -> this.dismiss());

        btnCancel.setOnClickListener(v -> this.dismiss());

        btnDelete.setOnClickListener(v -> {
            // Read once into a local so the null check and the cast below see the same value.
            final DeleteListener current = listener;
            if (current != null) {
                // Any other DeleteListener implementation throws ClassCastException here.
                DialogResultListener resultListener = (DialogResultListener) current;
                resultListener.dialog.dismiss();
                // The fragment is reached through the listener's parent chain only to supply a
                // Context for the database holder.
                BaseFragment fragment = resultListener.parent.parent.owner;
                Context fragmentContext = fragment.context;
                // lazily create the shared database holder
                if (DatabaseHolder.instance == null) {
                    // The second check inside the lock stops two racing clicks from creating two
                    // holders; whichever context arrives first is kept.
                    synchronized (DatabaseHolder.class) {
                        if (DatabaseHolder.instance == null) {
                            DatabaseHolder.instance = new DatabaseHolder(fragmentContext);
                        }
                    }
                }
                DatabaseHolder holder = DatabaseHolder.instance;
                Category category = resultListener.parent.item;
                // The delete runs on the computation scheduler, and DeepDeleteCallback receives the
                // outcome on the main thread.
                CategoryRemoveTask deleteAction = new CategoryRemoveTask(holder, category, 0);
                Completable task = Completable.fromRunnable(deleteAction).subscribeOn(Schedulers.computationScheduler);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                task.observeOn(mainThread).subscribe(new DeepDeleteCallback(resultListener));
            }
        });

        // Plays on every construction, even if the dialog is never shown.
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }


}
