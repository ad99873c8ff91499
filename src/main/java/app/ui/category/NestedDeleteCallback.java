package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import f5.b_2;

import h5.c_2;

// 提供删除类别时的回调
public final class NestedDeleteCallback  implements b_2{

    public final DeleteOptionHandler parent;
    public NestedDeleteCallback(DeleteOptionHandler d){
        parent = d;
    }

    @Override
    public final void a() {
        // Posts "DELETE" once the direct delete completes. Errors are ignored.
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void b(c_2 d) {
        // Disposable is tracked by the owning fragment.
        parent.parent.owner.disposables.b(d);
    }
}
