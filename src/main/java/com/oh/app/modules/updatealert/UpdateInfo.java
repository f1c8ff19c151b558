package com.oh.app.modules.updatealert;

/**
 * The update server's answer, read with Gson: the newest version and where its APK is.
 */
public final class UpdateInfo {
    public int versionCode;
    public String versionName;
    public String apkDownloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }
}
