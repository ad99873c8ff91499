package callback;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

/**
 * The feedback was taken: thanks the user and closes the feedback screen.
 */
public final class FeedbackResultConsumer implements Consumer<Object> {

    public final Activity activity;

    public FeedbackResultConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        Toast.makeText(activity, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
