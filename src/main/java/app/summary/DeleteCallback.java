package app.summary;

import android.widget.Toast;

import com.ixrovio.cashbook.CashbookApplication;

/**
 * Result handler for a bill delete. It plays the delete sound on completion, shows a failure toast
 * on error, and keeps the subscription handle in the fragment's disposables.
 */
public final class DeleteCallback implements f5.b_2 {
    public final DetailsFragment.ItemActionListener detailsListener;

    public DeleteCallback(DetailsFragment.ItemActionListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public void a() {
        CashbookApplication.soundManager.playSound("DELETE");
    }

    @Override
    public void b(h5.c_2 result) {
        detailsListener.fragment.disposables.b(result);
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(detailsListener.fragment.context, "删除失败", Toast.LENGTH_SHORT).show();
    }
}
