package x;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.KeyEventDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

/**
 * The object created in the constructor and held in lifecycleRegistry is the one returned from getLifecycle().
 */
public class ComponentActivity extends Activity implements LifecycleOwner, KeyEventDispatcher.Component {

    public LifecycleRegistry lifecycleRegistry;

    public ComponentActivity() {
        new SimpleArrayMap<>();
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportFragment.injectIfNeededIn(this);
    }

    /**
     * Moves the lifecycle to CREATED before the state is saved.
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The state change happens before super.onSaveInstanceState, so it is already in place
        // while the state is being saved.
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes the key event to the default Activity dispatching.
     * @param event The Key event to be dispatched.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public final boolean superDispatchKeyEvent(final KeyEvent event) {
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
        // The decor view gets the event first. KeyEventDispatcher.dispatchKeyEvent runs only when
        // the decor is null or returns false.
        return ((decor != null) && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) || KeyEventDispatcher.dispatchKeyEvent(this, decor, this, event);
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
        return ((decor != null) && KeyEventDispatcher.dispatchBeforeHierarchy(decor, event)) || super.dispatchKeyShortcutEvent(event);
    }
}
