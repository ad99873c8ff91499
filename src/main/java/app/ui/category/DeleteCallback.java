/*
 * Observes a category delete started from a TypeSettingItemListener. On completion it plays the
 * DELETE sound through the application's sound manager, and it adds its subscription to the
 * listener's fragment disposables.
 */
package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

// 用于处理类别删除的回调
public final class DeleteCallback implements CompletableObserver {
    public final TypeSettingItemListener parent;

    public DeleteCallback(TypeSettingItemListener listener) {
        parent = listener;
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
        parent.owner.disposables.add(d);
    }
}
