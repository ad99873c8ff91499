package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.ixrovio.cashbook.data.model.UpdateInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the update JSON off the main thread; when it names a newer version than the installed one,
 * offers the update on the main thread and hands an accepted one to the Installer. A failed request
 * or a version that is not newer shows nothing.
 */
public final class UpdateCallback implements Callback {

    public final Installer installer;

    public UpdateCallback(Installer installer) {
        this.installer = installer;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            return;
        }
        UpdateInfo info = new Gson().fromJson(response.body().string(), UpdateInfo.class);
        Activity activity = installer.activity;
        try {
            if (info.getVersionCode() <= activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        installer.updateInfo = info;
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否下载并安装新版本？")
                .setPositiveButton("立即更新", (dialog, which) -> installer.install())
                .setNegativeButton("取消", null)
                .show());
    }
}
