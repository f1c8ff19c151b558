package nc.renaelcrepus.tna.moc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Keeps the installed-app caches of {@link PrefsHolder} up to date when an app is installed or removed. */
public final class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            PrefsHolder.appInfos.remove(packageName);
            PrefsHolder.launchableApps.remove(packageName);
            PrefsHolder.appLabels.remove(packageName);
            PrefsHolder.appIcons.remove(packageName);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            try {
                ApplicationInfo applicationInfo = PrefsHolder.packageManager.getApplicationInfo(packageName, 128);
                PrefsHolder.cacheApplication(PrefsHolder.INSTANCE, applicationInfo);
                Drawable icon = PrefsHolder.INSTANCE.loadIcon(packageName);
                if (icon != null) {
                    PrefsHolder.appIcons.put(packageName, icon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
