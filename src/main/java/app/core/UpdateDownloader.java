/*
 * Downloads an app update APK in the background, checks that it is signed by the same certificates
 * as the running app, and hands it to the system installer while a custom notification shows
 * progress. onPreExecute must run first, because it creates the static notifier and the
 * notification that onProgressUpdate reposts under id 102. doInBackground calls downloadApk, whose
 * publishProgress calls arrive on the main thread as fractions from 0 to 1. A value of 1 also
 * schedules progressHandler to clear all notifications three seconds later. onPostExecute then
 * either shows a failure toast when the path is null or opens the APK through a FileProvider
 * content URI.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.FileProvider;

import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.model.UpdateInfo;
import com.ixrovio.cashbook.ui.activity.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Type arguments: no input parameters, Double progress fractions, and a String result that is the
 * absolute path of the verified APK or null.
 */
public final class UpdateDownloader extends AsyncTask<Void, Double, String> {

    /**
     * Custom layout shown inside the notification; it is created in onPreExecute and updated with
     * bar, percentage and title in onProgressUpdate.
     */
    public RemoteViews remoteViews;
    public UpdateInfo updateInfo;
    public Context context;
    /**
     * Static, so the shared progressHandler can still reach it after this task instance has
     * finished; it stays null until some instance has run onPreExecute.
     */
    public static NotificationManagerCompat notifier;
    public Notification notification;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * first initialises this class. Only what == 1, sent 3000 ms after progress reaches 1, cancels
     * all notifications; what == 0 progress messages arrive but trigger nothing.
     */
    public static Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                UpdateDownloader.notifier.cancelAll();
            }
        }
    };

    /**
     * Only stores the references; no notification or file work happens until the task executes.
     */
    public UpdateDownloader(Context context, UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        this.context = context;
    }

    /**
     * Returns the absolute path of the saved APK, or null when external storage is not mounted,
     * the update directory cannot be created, or the signer check fails; network and file errors
     * propagate as IOException. expectedSize is the fallback total for progress when the server
     * sends no usable Content-Length.
     */
    public final String downloadApk(long expectedSize, String requestedUrl) throws IOException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // doInBackground turns a null URL into "", so both null and empty end up on the fixed
        // default address.
        String downloadUrl = requestedUrl;
        if (downloadUrl == null || "".equals(downloadUrl)) {
            downloadUrl = "http://static.download.example/home/downLoadFile/?fileName=com.ixrovio.cashbook";
        }
        // The result of this mkdirs is not checked; only the creation of the nested update
        // directory decides failure.
        File dir = context.getExternalFilesDir("");
        dir.mkdirs();

        String saveDir = (new File(dir, "update")).getAbsolutePath();
        File f = new File(saveDir);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                return null;
            }
        }

        // Fixed file name, so every download replaces the previous one at the same path.
        File file = new File(saveDir, "com.ixrovio.cashbook.apk");

        URL url = new URL(downloadUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // Opened with append set to false, so any earlier copy under the same name is overwritten.
        // Both streams and the connection are closed also when a read or write throws.
        try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file, false))) {
            byte[] data = new byte[2048];
            // getContentLength gives -1 when the header is missing or the length exceeds
            // Integer.MAX_VALUE, and either case falls back to expectedSize.
            long total = connection.getContentLength();
            if (total <= 0) {
                total = expectedSize;
            }
            int count;
            long currentTime, lastPublishTime = 0;
            long loadSize = 0;
            // read returns -1 only at end of stream; writing just count bytes keeps stale data
            // from a shorter last chunk out of the file.
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
                loadSize += count;
                currentTime = System.currentTimeMillis();
                // lastPublishTime starts at 0, so the first chunk always publishes; after that progress is
                // sent at most once every 2000 ms. For example, 512000 of 1024000 bytes publishes 0.5.
                if (currentTime - lastPublishTime > 2000) {
                    lastPublishTime = currentTime;
                    publishProgress((double) loadSize / total);
                }
            }
        } finally {
            connection.disconnect();
        }
        // The check runs after the streams are closed, so the whole file is flushed before the
        // package manager parses it; a rejected file is deleted so no unverified APK stays behind.
        if (!hasInstalledSigner(file)) {
            file.delete();
            return null;
        }
        // Sent only after a passing check, so the 100% state and the delayed notification clear
        // happen only for an APK that will be installed.
        publishProgress(1.0D);

        return file.getAbsolutePath();
    }

    /**
     * True only when the archive parses and every signer of the installed app appears among the
     * archive's signers. An unparsable archive, a missing or empty signer array, or a
     * NameNotFoundException for the app's own package all give false.
     */
    private boolean hasInstalledSigner(File apk) {
        PackageManager pm = context.getPackageManager();
        String path = apk.getAbsolutePath();
        try {
            Signature[] downloaded;
            Signature[] installed;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNING_CERTIFICATES);
                if (archive == null || archive.signingInfo == null) {
                    return false;
                }
                SigningInfo info = archive.signingInfo;
                // From API 28, an APK with several signers is compared by its content signers, and
                // a single-signer APK by its certificate history, which also lists earlier rotated
                // certificates; the installed side always uses content signers.
                downloaded = info.hasMultipleSigners() ? info.getApkContentsSigners() : info.getSigningCertificateHistory();
                SigningInfo own = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                installed = own == null ? null : own.getApkContentsSigners();
            } else {
                PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
                if (archive == null) {
                    return false;
                }
                downloaded = archive.signatures;
                installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (downloaded == null || installed == null || downloaded.length == 0 || installed.length == 0) {
                return false;
            }
            // Example: installed {A} against downloaded history {old, A} passes, while installed
            // {A} against downloaded {B} fails, since every installed signature must be equal to
            // one in the downloaded set.
            return Arrays.asList(downloaded).containsAll(Arrays.asList(installed));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final String doInBackground(Void... params) {
        String result = null;
        // A null URL becomes "" here so that downloadApk substitutes its default address.
        String url = updateInfo.getDownloadUrl() == null ? "" : updateInfo.getDownloadUrl();
        try {
            result = downloadApk(updateInfo.getApkSize(), url);
        } catch (IOException e) {
            // An IOException leaves result null, which onPostExecute turns into the failure toast.
            e.printStackTrace();
        } finally {
            // Runs on success and on failure; a progress update still queued on the main thread
            // shows the notification again, so onPostExecute removes it once more on failure.
            notifier.cancelAll();
        }

        return result;
    }

    @Override
    public final void onPreExecute() {
        // Assigns the static notifier that doInBackground, onProgressUpdate, onPostExecute and
        // progressHandler all use.
        notifier = NotificationManagerCompat.from(context);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
            // there; older releases get only FLAG_UPDATE_CURRENT.
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                flag);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "my_channel_ID";
        String channelName="my_channel_NAME";
        // Creating a channel whose id already exists does not reset the importance or other
        // settings the user has changed for it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);

        // Build the notification by hand from a template notification and the channel builder
        ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
        ArrayList<Person> persons = new ArrayList<>();
        ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
        // Template object whose fields are copied into the builder below; the custom view is
        // attached separately further down.
        Notification baseNotification = new Notification();
        baseNotification.when = System.currentTimeMillis();
        baseNotification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<>();
        List allPeople = people;
        baseNotification.tickerText = "正在下载";
        baseNotification.icon = R.mipmap.logo;
        RemoteViews contentView = remoteViews;
        // Ongoing keeps the entry from being swiped away during the download; auto-cancel removes
        // it when it is tapped.
        baseNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        baseNotification.when = System.currentTimeMillis();
        baseNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        Bundle extras = new Bundle();
        Notification.Builder builder = new Notification.Builder(context, channelId);
        // baseNotification.contentView is never assigned, so setContent receives null here; the
        // custom views reach the notification later through setCustomContentView and the
        // contentView field.
        builder.setWhen(baseNotification.when).setSmallIcon(baseNotification.icon, baseNotification.iconLevel)
                .setContent(baseNotification.contentView).setTicker(baseNotification.tickerText, null)
                .setVibrate(baseNotification.vibrate)
                .setLights(baseNotification.ledARGB, baseNotification.ledOnMS, baseNotification.ledOffMS)
                .setOngoing((baseNotification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((baseNotification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((baseNotification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(baseNotification.defaults)
                .setContentTitle(null).setContentText(null).setContentInfo(null).setContentIntent(pendingIntent)
                .setDeleteIntent(baseNotification.deleteIntent)
                .setFullScreenIntent(null, (baseNotification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false);
        // Priority only matters before API 26; from 26 on, the channel's IMPORTANCE_HIGH decides
        // how the notification is shown.
        builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_HIGH);
        for (NotificationCompat.Action action : actions) {
            int sdk = Build.VERSION.SDK_INT;
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(null, null, null);
            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            actionBuilder.setAllowGeneratedReplies(false);
            actionExtras.putInt("android.support.action.semanticAction", 0);
            if (sdk >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
            }
            if (sdk >= Build.VERSION_CODES.Q) {
                actionBuilder.setContextual(false);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        int sdkInt = Build.VERSION.SDK_INT;
        builder.setShowWhen(true);
        builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                .setSound(baseNotification.sound, baseNotification.audioAttributes);
        if (sdkInt < Build.VERSION_CODES.P) {
            allPeople = x.ListUtils.combineLists(x.ListUtils.emptyStringsFor(persons), people);
        }
        if (allPeople != null && !allPeople.isEmpty()) {
            for (String person : (List<String>) allPeople) {
                builder.addPerson(person);
            }
        }
        Bundle carExtras;
        if (invisibleActions.size() > 0) {
            carExtras = new Bundle();
            Bundle carBundle = carExtras.getBundle("android.car.EXTENSIONS");
            if (carBundle == null) {
                carBundle = new Bundle();
            }
            Bundle carBundleCopy = new Bundle(carBundle);
            Bundle actionBundles = new Bundle();
            for (int i = 0; i < invisibleActions.size(); i++) {
                String key = Integer.toString(i);
                NotificationCompat.Action invisibleAction = invisibleActions.get(i);
                Bundle actionBundle = new Bundle();
                actionBundle.putInt("icon", 0);
                actionBundle.putCharSequence("title", null);
                actionBundle.putParcelable("actionIntent", null);
                Bundle actionBundleExtras = new Bundle();
                actionBundleExtras.putBoolean("android.support.allowGeneratedReplies", false);
                actionBundle.putBundle("extras", actionBundleExtras);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", false);
                actionBundle.putInt("semanticAction", 0);
                actionBundles.putBundle(key, actionBundle);
            }
            carBundle.putBundle("invisible_actions", actionBundles);
            carBundleCopy.putBundle("invisible_actions", actionBundles);
            carExtras.putBundle("android.car.EXTENSIONS", carBundle);
            extras.putBundle("android.car.EXTENSIONS", carBundleCopy);
        } else {
            carExtras = null;
        }
        int sdkLevel = Build.VERSION.SDK_INT;
        builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
        // contentView points at the remoteViews created at the start of this method, so it is not
        // null here.
        if (contentView != null) {
            builder.setCustomContentView(contentView);
        }
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L)
                .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
        // channelId is a non-empty constant, so this always runs and clears sound, defaults,
        // lights and vibration.
        if (!TextUtils.isEmpty(channelId)) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        if (sdkLevel >= Build.VERSION_CODES.P) {
            for (Person person : persons) {
                builder.addPerson(person.toAndroidPerson());
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);
        }
        Notification builtNotification = builder.build();
        // Assigning the field after build makes the notification hold the same RemoteViews object
        // that onProgressUpdate changes, so each later notify shows the new bar and text.
        if (contentView != null) {
            builtNotification.contentView = contentView;
        }
        notification = builtNotification;
    }

    @Override
    public final void onPostExecute(String result) {
        if (result == null) {
            notifier.cancelAll();
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        } else {
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared by the app; the read grant lets the installer open the content URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File inputFile = new File(result);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", inputFile),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    @Override
    public final void onProgressUpdate(Double... progress) {
        // Only the final publishProgress(1.0) reaches this branch. It asks progressHandler to
        // clear all notifications 3000 ms later, so the completed state stays visible briefly.
        if (progress[0] >= 1) {
            if (progressHandler != null) {
                Message msg = new Message();
                msg.obj = 1D;
                msg.what = 1;
                progressHandler.sendMessageDelayed(msg, 1000 * 3);
            }
            remoteViews.setProgressBar(R.id.download_progress_notify, 100, 100, false);
            remoteViews.setTextViewText(R.id.download_text_notify, "100%");
            remoteViews.setTextViewText(R.id.download_title_notify, "下载完成");
        } else {
            // Example: 0.5 formats as a locale-dependent percentage such as 50% and sets the bar
            // to (int) (0.5 * 100) = 50 of 100.
            String value = NumberFormat.getPercentInstance().format(progress[0]);
            if (progressHandler != null) {
                Message msg = new Message();
                msg.obj = progress[0];
                msg.what = 0;
                progressHandler.sendMessage(msg);
            }
            remoteViews.setProgressBar(R.id.download_progress_notify, 100, (int) (progress[0] * 100), false);
            remoteViews.setTextViewText(R.id.download_text_notify, value);
        }

        // Reposting with the same null tag and id 102 replaces the earlier entry instead of adding
        // another one.
        notifier.notify(null, 102, notification);
    }
}
