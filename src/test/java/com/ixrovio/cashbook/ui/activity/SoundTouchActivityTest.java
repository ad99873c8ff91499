/*
 * Checks that the sound and haptic switches on SoundTouchActivity control the feedback of another
 * control. After each pair of switch clicks, the played sounds and the vibrator are cleared. Then
 * the back control is clicked, and the test looks at whether the app-wide pool played R.raw.click
 * and whether the vibrator runs. The first pair of clicks turns both off; the second turns them on
 * again.
 */
package com.ixrovio.cashbook.ui.activity;

import android.os.VibratorManager;
import android.view.View;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTouchActivityTest {

    @Test
    public void switchesTurnClickSoundAndVibrationOffAndOn() {
        SoundTouchActivity activity = Robolectric.setupActivity(SoundTouchActivity.class);
        ShadowSoundPool pool = shadowOf(CashbookApplication.soundManager.soundPool);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(VibratorManager.class).getDefaultVibrator());
        View back = activity.findViewById(R.id.fl_back);
        assertFalse("opening the screen fires no switch listener", pool.wasResourcePlayed(R.raw.click));

        activity.soundSwitch.performClick();
        activity.hapticSwitch.performClick();
        // Clearing here keeps the switch clicks' own feedback out of what the back click is judged
        // by.
        pool.clearPlayed();
        vibrator.reset();
        back.performClick();
        assertFalse(pool.wasResourcePlayed(R.raw.click));
        assertFalse(vibrator.isVibrating());

        activity.soundSwitch.performClick();
        activity.hapticSwitch.performClick();
        pool.clearPlayed();
        back.performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.click));
        assertTrue(vibrator.isVibrating());
    }
}
