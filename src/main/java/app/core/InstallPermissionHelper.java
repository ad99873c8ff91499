/*
 * Checks install prerequisites for an activity. Below Android 13, if storage write permission is
 * missing, it passes that permission and request code 1001 to x.ActivityCompat.requestPermissions
 * and stops. Otherwise, if the app may not install packages, it opens this package's
 * unknown-sources settings page with request code 1002, and the result comes back to the activity.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public final class InstallPermissionHelper {

    public static void requestInstallPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            x.ActivityCompat.requestPermissions(1001, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            return;
        }

        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 1002);
        }
    }
}
