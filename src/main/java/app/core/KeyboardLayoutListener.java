/*
 * Measures keyboard height on versions before Android 11. After every global layout it compares
 * the real screen height with the bottom of the window's visible frame. It writes changes into its
 * owning KeyboardHeightWatcher's stored height and cache, and passes them to that watcher's
 * listener.
 */
package app.core;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.AppHelper;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    public final KeyboardHeightWatcher owner;
    public final Activity activity;
    public final View decorView;

    public KeyboardLayoutListener(KeyboardHeightWatcher owner, Activity activity, View decorView) {
        this.owner = owner;
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onGlobalLayout() {
        // Once the activity is closing, detach unregisters this listener from the decor view, so
        // no further layouts arrive.
        if (activity.isFinishing() || activity.isDestroyed()) {
            owner.detach();
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int heightWithNavigationBar = dm.heightPixels;

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        // Measured from the screen top, so a status bar above the frame is not counted as keyboard.
        int visibleHeight = rect.bottom;

        int navigationBarHeight = AppHelper.getNavigationBarHeight(activity);

        // Real screen height minus visible frame's bottom minus navigation bar. Example: 2400 -
        // 1500 - 120 = 780.
        int keyboardHeight = heightWithNavigationBar - visibleHeight - navigationBarHeight;

        // A gap of 200 pixels or less counts as hidden; for example, a 120-pixel gap reports 0 and
        // false.
        boolean isVisible = keyboardHeight > 200;
        int reportedHeight = isVisible ? keyboardHeight : 0;

        // Only changes are reported, so repeated layouts at the same height do not call the
        // listener again.
        if (reportedHeight != owner.keyboardHeight) {
            owner.keyboardHeight = reportedHeight;
            owner.cacheKeyboardHeight(reportedHeight);
            if (owner.heightListener != null) {
                owner.heightListener.onHeightChanged(reportedHeight, isVisible);
            }
        }
    }
}
