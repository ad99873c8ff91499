package app.ui.category;

import android.content.Context;

import app.dialog.BottomWarnDialog;

import f5.o_2;

import h5.c_2;

import r4.Category;

import app.repository.DatabaseHolder;
import app.repository.ItemRunnable;

// 处理类别删除
public final class DeleteOptionHandler implements o_2 {
    public final Category item;
    public final TypeSettingItemListener parent;

    public DeleteOptionHandler(TypeSettingItemListener listener, Category category) {
        item = category;
        parent = listener;
    }

    @Override
    public final void b(c_2 d) {
        parent.owner.disposables.b(d);
    }

    /**
     * Choice 0 deletes at once. Any other value asks for confirmation in BottomWarnDialog.
     */
    @Override
    public final void c(Object o) {
        int choice = (int) o;
        if (choice == 0) {
            // 直接删除
            Context context = parent.owner.context;
            // Creates the shared DatabaseHolder once. The check is repeated inside the lock so two
            // threads cannot both create it.
            if (DatabaseHolder.instance == null) {
                synchronized (DatabaseHolder.class) {
                    if (DatabaseHolder.instance == null) {
                        DatabaseHolder.instance = new DatabaseHolder(context);
                    }
                }
            }
            ItemRunnable r =
                    new ItemRunnable(
                            DatabaseHolder.instance,
                            item,
                            0);
            // NestedDeleteCallback posts the change and tracks the disposable.
            new o5.c_2(
                    new o5.a_2(r).c(z5.a_2.b),
                    g5.a_2.a())
                    .a(new NestedDeleteCallback(this));
        } else {
            BottomWarnDialog dialog = new BottomWarnDialog(parent.owner.context);
            dialog.show();
            // The listener is set after show(), so it covers only results that arrive after this
            // line.
            dialog.listener = new DialogResultListener(this, dialog);
        }
    }

    @Override
    public final void onError(Throwable e) {

    }
}
