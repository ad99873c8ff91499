/*
 * Observes the immediate delete chosen in DeleteOptionHandler. On completion it plays the DELETE
 * sound, and its subscription goes into the setting fragment's disposables.
 */
package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

// 提供删除类别时的回调
public final class NestedDeleteCallback  implements CompletableObserver{

    public final DeleteOptionHandler parent;
    public NestedDeleteCallback(DeleteOptionHandler handler){
        parent = handler;
    }

    @Override
    public final void onComplete() {
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Reaches the fragment through the handler's TypeSettingItemListener.
        parent.parent.owner.disposables.add(d);
    }
}
