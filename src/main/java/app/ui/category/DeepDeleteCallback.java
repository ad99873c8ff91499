package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import f5.b_2;

import h5.c_2;

// 确认对话框删除后的回调
public final class DeepDeleteCallback implements b_2 {

    public final DialogResultListener parent;

    public DeepDeleteCallback(DialogResultListener listener){
        parent = listener;
    }

    @Override
    public final void a() {
        // Posts "DELETE" once the confirmed delete completes. Errors are ignored.
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public final void b(c_2 d) {
        // Disposable is tracked by the owning fragment, three levels up.
        parent.parent.parent.owner.disposables.b(d);
    }

    @Override
    public final void onError(Throwable e) {

    }
}
