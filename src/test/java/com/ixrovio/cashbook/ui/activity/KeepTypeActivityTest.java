/*
 * Checks that tapping a row of KeepTypeActivity stores the default under DEFAULT_KEEP_ACCOUNT in
 * PREFERENCE_APP, 1 for ll_in and 0 for ll_out, and that the check mark follows the stored value.
 * The second activity is built after the first tap, so its mark can only come from the saved
 * preference. Its own tap is read back through the first activity's context, which uses the same
 * preference file.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Context;
import android.view.View;

import com.ixrovio.cashbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KeepTypeActivityTest {

    @Test
    public void tappingARowStoresTheDefaultKeepAccountTypeAndMovesTheCheckMark() {
        KeepTypeActivity activity = Robolectric.setupActivity(KeepTypeActivity.class);
        // With nothing saved, the out row starts checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_out_selected).getVisibility());

        activity.findViewById(R.id.ll_in).performClick();
        assertEquals(1, activity.getSharedPreferences("PREFERENCE_APP", Context.MODE_PRIVATE).getInt("DEFAULT_KEEP_ACCOUNT", -1));

        KeepTypeActivity reopened = Robolectric.setupActivity(KeepTypeActivity.class);
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.iv_out_selected).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.iv_in_selected).getVisibility());

        reopened.findViewById(R.id.ll_out).performClick();
        assertEquals(0, activity.getSharedPreferences("PREFERENCE_APP", Context.MODE_PRIVATE).getInt("DEFAULT_KEEP_ACCOUNT", -1));
        assertEquals(View.INVISIBLE, reopened.findViewById(R.id.iv_in_selected).getVisibility());
    }
}
