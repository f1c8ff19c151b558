package nc.renaelcrepus.accessibility;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/** Checks of the special accesses the app works with, and the way to its page in Settings. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    /** Whether the app may draw over other apps. */
    public static boolean hasOverlayPermission() {
        return canDrawOverlays(BaseJunkApplication.appContext);
    }

    public static boolean needsOverlayPermission() {
        return !hasOverlayPermission();
    }

    /** Whether the app has usage access, which tells it the app in front. */
    public static boolean hasUsageStatsAccess() {
        return hasUsageAccess(BaseJunkApplication.appContext);
    }

    public static boolean isUsageStatsDenied() {
        return !hasUsageStatsAccess();
    }

    /** Opens this app's page in Settings, where the user can grant what was refused. */
    public static void openOverlaySettings(Activity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The {@code package:} Uri of this app, as the Settings screens for one app take it. */
    public static Uri packageUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }

    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode;
        if (Build.VERSION.SDK_INT >= 29) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether the user let the app's notification listener read notifications. */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Whether one of the app's accessibility services is turned on. */
    public static boolean isAccessibilityEnabled(Context context) {
        String enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String service : splitter) {
            ComponentName name = ComponentName.unflattenFromString(service);
            if (name != null && TextUtils.equals(name.getPackageName(), context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
