package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import q3.r_2;

/**
 * Carries a BottomSheetBehavior and an initial-padding flag for r_2.a_2.
 */
public final class SheetCallback implements r_2.a_2 {
    public final BottomSheetBehavior behavior;
    public final boolean initialPadding;

    public SheetCallback(BottomSheetBehavior behavior, boolean initialPadding) {
        this.behavior = behavior;
        this.initialPadding = initialPadding;
    }
}
