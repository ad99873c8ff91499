package callback;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

/**
 * The feedback request failed: the screen stays open with the input kept, so it can be sent again.
 */
public final class FeedbackErrorConsumer implements Consumer<Throwable> {

    public final Activity activity;

    public FeedbackErrorConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable error) {
        Toast.makeText(activity, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
