// Stand-in for the antivirus engine library com.example.libsecurity (outside code that is not available):
// it replaces the engine's scan service, keeping only what this app binds and calls. It really scans: it walks
// the installed packages and matches each against a small signature list of its own (made-up test apps, by
// package name or by the SHA-256 digest of the signing certificate).
package com.example.libsecurity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The engine's scan service: bound, it scans the installed apps for its caller on a worker thread. */
public final class SecurityService extends Service {

    /** What a scan reports, in this order: start, each app, the finds (maybe none), finish; or an error. */
    public interface ScanCallback {
        void onStart();

        void onScanning(String packageName, String appName);

        void onFound(List<OHAVLAppInfo> infos);

        void onError(Exception error);

        void onFinish();
    }

    /** The binder a client gets: it starts a scan of all installed apps. */
    public final class ScanBinder extends Binder {
        public void scanAllApps(final ScanCallback callback) {
            new Thread(() -> SecurityService.scanAllApps(SecurityService.this, callback)).start();
        }
    }

    // The signature list: {package name or "sha256:" + certificate digest, name, kind, note}.
    private static final String[][] SIGNATURES = {
            {"com.example.avtest.fakebank", "Test.Banker.A", "Trojan that shows fake bank login pages", "Signature of 2024-02-11"},
            {"com.example.avtest.smsspy", "Test.SmsSpy.B", "Spyware that forwards text messages", "Signature of 2024-05-03"},
            {"com.example.avtest.adflood", "Test.Adware.C", "Adware that covers the screen with ads", "Signature of 2024-08-20"},
            {"sha256:999376595dd2c9f72499dfefd54c289ac1c8f0af1e1a515172db2e53c6ffc22e", "Test.Dropper.D",
                    "Dropper that installs other apps without asking", "Signature of 2024-10-07"},
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new ScanBinder();
    }

    /** Scans every installed non-system app on the calling thread and reports to {@code callback}. */
    @SuppressWarnings("deprecation")
    public static void scanAllApps(Context context, ScanCallback callback) {
        List<OHAVLAppInfo> found = new ArrayList<>();
        List<PackageInfo> packages;
        PackageManager packageManager = context.getPackageManager();
        try {
            packages = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onStart();
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String label = app != null ? String.valueOf(packageManager.getApplicationLabel(app)) : info.packageName;
            callback.onScanning(info.packageName, label);
            String[] match = match(info);
            if (match != null) {
                found.add(new OHAVLAppInfo(info.packageName, label, match[1], match[2], match[3]));
            }
        }
        callback.onFound(found);
        callback.onFinish();
    }

    @SuppressWarnings("deprecation")
    private static String[] match(PackageInfo info) {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(info.packageName);
        if (info.signatures != null) {
            for (Signature signature : info.signatures) {
                keys.add("sha256:" + sha256(signature.toByteArray()));
            }
        }
        for (String[] entry : SIGNATURES) {
            if (keys.contains(entry[0])) {
                return entry;
            }
        }
        return null;
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
