package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import f5.b_2;

import h5.c_2;

// 用于处理类别删除的回调
public final class DeleteCallback implements b_2 {
    public final TypeSettingItemListener parent;

    public DeleteCallback(TypeSettingItemListener listener) {
        parent = listener;
    }

    /**
     * Posts "DELETE" once deletion completes. Errors are ignored.
     */
    @Override
    public final void a() {
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public final void onError(Throwable e) {

    }

    /**
     * Disposable is tracked by the owning fragment.
     */
    @Override
    public final void b(c_2 d) {
        parent.owner.disposables.b(d);
    }
}
