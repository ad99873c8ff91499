package app.core;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;

/**
 * Helper class to manage vibration across API levels.
 */
public final class VibrationHelper {
    private static final String TAG = "VibrationHelper";
    public static PreferenceStore preferenceStore;

    public static void vibrate(Context context) {
        Vibrator vibrator = null;
        if (context == null) {
            Log.w(TAG, "Context is null, can't get Vibrator");
        } else {
            // preferenceStore is reassigned on every call; with a null context it is never set,
            // but the early return below prevents it from being read.
            preferenceStore = new PreferenceStore(context, "PREFERENCE_APP");
            // Vibrator is read directly before API 31 and through VibratorManager from API 31 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // Old API
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                // API 31+ uses VibratorManager
                VibratorManager vm = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vm != null) {
                    vibrator = vm.getDefaultVibrator();
                }
            }
        }

        if (vibrator == null || !vibrator.hasVibrator()) {
            // Safely handle no vibrator
            Log.d(TAG, "Vibrator not supported or null");
            return;
        }

        // Create a one-shot effect when haptic feedback is enabled
        boolean vibrateEnabled = preferenceStore.preferences.getBoolean("OPEN_HAPTIC_FEEDBACK", true);
        if (vibrateEnabled) {
            try {
                // A fixed 100 ms pulse at the device's default amplitude.
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } catch (Exception e) {
                Log.e(TAG, "Vibrate failed", e);
            }
        }
    }
}
