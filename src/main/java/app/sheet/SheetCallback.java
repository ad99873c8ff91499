package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Carries a BottomSheetBehavior and an initial-padding flag for material's window-insets listener.
 */
public final class SheetCallback {
    public final BottomSheetBehavior behavior;
    public final boolean initialPadding;

    public SheetCallback(BottomSheetBehavior behavior, boolean initialPadding) {
        this.behavior = behavior;
        this.initialPadding = initialPadding;
    }
}
