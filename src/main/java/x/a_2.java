package x;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Arrays;

public final class a_2 extends androidx.core.content.ContextCompat {

    /**
     * Called on the activity before its permission request is issued.
     */
    public interface a_3 {

        void f();
    }

    public static final int b = 0;

    /**
     * Checks that no permission name is null or empty, then requests the permissions
     * from the activity with the given request code.
     *
     * @param requestCode   The request code passed to the activity.
     * @param activity      The target activity.
     * @param permissions   The requested permissions.
     */
    public static void b(final int requestCode, final Activity activity, final String[] permissions) {
        // Every name is checked before anything else happens. One null or empty entry aborts the
        // whole request, and f() is never called. An empty array passes.
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) +
                        " must not contain null or empty values");
            }
        }
        // Activities implementing a_3 get f() before the request is issued.
        if (activity instanceof a_3) {
            ((a_3)activity).f();
        }
        // Activity.requestPermissions exists only from API level 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
