package task;

import android.app.Activity;
import android.content.Intent;

import com.ixrovio.cashbook.ui.activity.MainActivity;

/**
 * Posted by SplashActivity: opens the main screen and closes the splash screen.
 */
public final class NavigateRunnable implements Runnable {

    public final Activity activity;

    public NavigateRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
