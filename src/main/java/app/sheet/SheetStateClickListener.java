package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.f_2;

public final class SheetStateClickListener implements f_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    /**
     * Moves the behavior to the stored state and always reports the action as handled.
     */
    @Override
    public final boolean a(View view) {
        behavior.C(state);
        return true;
    }
}
