package update;

import android.app.Activity;

import com.ixrovio.cashbook.data.model.UpdateInfo;

import app.core.InstallPermissionHelper;
import app.core.UpdateDownloader;

/**
 * Installs the offered update: without install permission it asks through InstallPermissionHelper
 * (MainActivity calls install() again when the answer comes back), otherwise UpdateDownloader
 * downloads the archive and opens the installer.
 */
public final class Installer {

    public final Activity activity;
    public UpdateInfo updateInfo;

    public Installer(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            InstallPermissionHelper.requestInstallPermission(activity);
            return;
        }
        new UpdateDownloader(activity, updateInfo).execute();
    }
}
