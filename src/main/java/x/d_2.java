package x;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.n_2;

/**
 * The object created in the constructor and held in b is the one returned from k().
 */
public class d_2 extends Activity implements androidx.lifecycle.g_2, h0.e_2.a_2 {

    public androidx.lifecycle.h_2 b;

    public d_2() {
        new o.h_2<>();
        b = new androidx.lifecycle.h_2(this);
    }

    @Override
    public androidx.lifecycle.h_2 k() {
        return b;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        n_2.c(this);
    }

    /**
     * Moves the lifecycle to CREATED before the state is saved.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        androidx.lifecycle.h_2 registry = this.b;
        // The state change happens before super.onSaveInstanceState, so it is already in place
        // while the state is being saved.
        registry.d("markState");
        androidx.lifecycle.d_2.c_2 state = androidx.lifecycle.d_2.c_2.CREATED;
        registry.d("setCurrentState");
        registry.f(state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes the key event to the default Activity dispatching.
     * @param event The Key event to be dispatched.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public final boolean d(final KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called to process key events.
     *
     * @param event The key event.
     * @return boolean Return true if this event was consumed.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final View decor = getWindow().getDecorView();
        // The decor view gets the event first. h0.e_2.b runs only when the decor is null or
        // returns false.
        return ((decor != null) && h0.e_2.a(decor, event)) || h0.e_2.b(this, decor, this, event);
    }

    /**
     * Called to process a key shortcut event.
     *
     * @param event The key shortcut event.
     * @return True if this event was consumed.
     */
    @Override
    public final boolean dispatchKeyShortcutEvent(final KeyEvent event) {
        final View decor = getWindow().getDecorView();
        // Unlike dispatchKeyEvent, the fallback here is Activity's default shortcut handling.
        return ((decor != null) && h0.e_2.a(decor, event)) || super.dispatchKeyShortcutEvent(event);
    }
}
