package com.ixrovio.cashbook.data.model;

/**
 * The update JSON: {"versionCode": 2, "downloadUrl": "http://...", "apkSize": 1024}. versionCode is
 * compared with the installed app's; apkSize (bytes) stands in when the download has no length.
 */
public class UpdateInfo {
    private int versionCode;
    private String downloadUrl;
    private long apkSize;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getApkSize() {
        return apkSize;
    }
}
