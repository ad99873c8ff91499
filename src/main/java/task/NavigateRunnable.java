package task;

import android.content.Intent;

import com.ixrovio.cashbook.ui.activity.MainActivity;
import com.ixrovio.cashbook.ui.activity.SplashActivity;

import user.UserStatusManager;

/**
 * Posted by SplashActivity: a guest or signed-in user (status 2 or 3) goes on to the main screen,
 * anyone else to the login page; the splash screen closes either way.
 */
public final class NavigateRunnable implements Runnable {

    public final SplashActivity activity;

    public NavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = UserStatusManager.getInstance(activity).status;
        if (status == 2 || status == 3) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.openLogin();
        }
    }
}
