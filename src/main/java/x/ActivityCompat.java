package x;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;

public final class ActivityCompat extends androidx.core.content.ContextCompat {

    /**
     * Called on the activity before its permission request is issued.
     */
    public interface RequestPermissionsListener {

        void onBeforeRequestPermissions();
    }

    /**
     * Checks that no permission name is null or empty, then requests the permissions
     * from the activity with the given request code.
     *
     * @param requestCode   The request code passed to the activity.
     * @param activity      The target activity.
     * @param permissions   The requested permissions.
     */
    public static void requestPermissions(final int requestCode, final Activity activity, final String[] permissions) {
        // Every name is checked before anything else happens. One null or empty entry aborts the
        // whole request, and onBeforeRequestPermissions() is never called. An empty array passes.
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) +
                        " must not contain null or empty values");
            }
        }
        // Activities implementing RequestPermissionsListener get onBeforeRequestPermissions() before the request is issued.
        if (activity instanceof RequestPermissionsListener) {
            ((RequestPermissionsListener)activity).onBeforeRequestPermissions();
        }
        // Activity.requestPermissions exists only from API level 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
