/*
 * Receives the result of a bill delete: the subscription is added to the owning DetailsFragment's
 * disposables, success plays the delete sound, and failure shows a short toast using that
 * fragment's context.
 */
package app.summary;

import android.widget.Toast;

import com.ixrovio.cashbook.CashbookApplication;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public final class DeleteCallback implements CompletableObserver {
    public final DetailsFragment.ItemActionListener detailsListener;

    public DeleteCallback(DetailsFragment.ItemActionListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public void onComplete() {
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public void onSubscribe(Disposable result) {
        detailsListener.fragment.disposables.add(result);
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(detailsListener.fragment.context, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
