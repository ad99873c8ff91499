/*
 * Passes each window-insets dispatch on the decor view to KeyboardHeightWatcher.handleInsets, with
 * the owner and activity. It then returns the insets unchanged and does not consume them.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final KeyboardHeightWatcher owner;
    public final Activity activity;

    public WindowInsetsListener(KeyboardHeightWatcher owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        KeyboardHeightWatcher.handleInsets(owner, activity, insets);
        return insets;
    }
}
