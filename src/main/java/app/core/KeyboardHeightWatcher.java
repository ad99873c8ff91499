/*
 * Tracks the soft keyboard height for one activity and reports changes to a listener. On Android
 * 11 and later, attach installs a window-insets listener; on older versions it installs a
 * global-layout listener. Both paths subtract the navigation bar and treat 200 pixels or less as a
 * hidden keyboard. Visible heights are cached per real screen size in a static map that all
 * instances share. detach removes whichever listener attach installed and clears the activity
 * reference, after which attach only stores its listener.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import app.util.AppHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class KeyboardHeightWatcher {

    /**
     * Held weakly, so this watcher does not by itself keep the activity from being collected.
     */
    public WeakReference<Activity> activityRef;
    public HeightChangeListener heightListener;

    /**
     * Keys are the real screen size as 'widthxheight', for example '1080x2400'. Because the map is
     * static, entries are shared by all watchers and last for the life of the process.
     */
    public static final HashMap<String, Integer> heightCache = new HashMap<>();
    /**
     * The last height reported by the pre-Android-11 path, used there to skip repeated reports.
     * The insets path never updates it.
     */
    public int keyboardHeight = 0;

    public KeyboardLayoutListener layoutListener;


    public interface HeightChangeListener {
        void onHeightChanged(int height, boolean isVisible);
    }

    public KeyboardHeightWatcher(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }


    public void attach(HeightChangeListener listener) {
        this.heightListener = listener;

        Activity activity = activityRef.get();
        // The listener is stored even when the activity is gone, but in that case no platform
        // listener is installed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        View decorView = activity.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this, activity));
        } else {
            layoutListener = new KeyboardLayoutListener(this, activity, decorView);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Also removes the listeners while the activity is finishing or destroyed. Returns early only
     * when the activity is collected or already detached.
     */
    public void detach() {
        Activity activity = activityRef.get();
        if (activity == null) return;

        View decorView = activity.getWindow().getDecorView();

        // On older versions with no layout listener installed, nothing is removed, but the
        // listener and the activity reference are still cleared below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener(null);
        }

        heightListener = null;
        activityRef.clear();
    }


    /**
     * Runs on every insets dispatch, with no check for changes, so the listener can receive the
     * same height more than once. Example: an IME bottom of 900 with a 120 navigation bar reports
     * 780, visible. An IME bottom of 0 gives -120, which is reported as 0, hidden.
     */
    public static void handleInsets(KeyboardHeightWatcher watcher, Activity activity, WindowInsets insets) {
        int keyboardBottom = insets.getInsets(WindowInsets.Type.ime()).bottom;
        int navHeight = AppHelper.getNavigationBarHeight(activity);
        keyboardBottom -= navHeight;

        boolean isVisible = keyboardBottom > 200;
        int reportedHeight = isVisible ? keyboardBottom : 0;

        watcher.cacheKeyboardHeight(reportedHeight);

        if (watcher.heightListener != null) {
            watcher.heightListener.onHeightChanged(reportedHeight, isVisible);
        }
    }


    public void cacheKeyboardHeight(int height) {
        // Heights of 0 (keyboard hidden) are not cached, so each screen size keeps its last
        // visible height.
        if (height <= 0) return;

        Activity activity = activityRef.get();
        if (activity == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        String key = dm.widthPixels + "x" + dm.heightPixels;
        heightCache.put(key, height);
    }

}
