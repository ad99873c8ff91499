/*
 * Observes the delete that follows the bottom warning dialog. On completion it plays the DELETE
 * sound, and its subscription is added to the setting fragment's disposables.
 */
package app.ui.category;

import com.ixrovio.cashbook.CashbookApplication;

import io.reactivex.CompletableObserver;

import io.reactivex.disposables.Disposable;

// 确认对话框删除后的回调
public final class DeepDeleteCallback implements CompletableObserver {

    public final DialogResultListener parent;

    public DeepDeleteCallback(DialogResultListener listener){
        parent = listener;
    }

    @Override
    public final void onComplete() {
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Goes from the dialog listener to DeleteOptionHandler, then to TypeSettingItemListener,
        // then to the fragment.
        parent.parent.parent.owner.disposables.add(d);
    }

    @Override
    public final void onError(Throwable e) {

    }
}
