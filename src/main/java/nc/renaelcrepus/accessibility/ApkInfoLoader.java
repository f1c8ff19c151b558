package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Background task of an {@link ApkItem}: reads the APK file's package (its label, icon and version),
 * fills the item with them and then redraws the row on the main thread.
 */
public final class ApkInfoLoader extends Lambda<Unit> implements Function0<Unit> {
    public final ApkItem item;
    public final ApkItem.ApkInfoViewHolder holder;

    public ApkInfoLoader(ApkItem item, ApkItem.ApkInfoViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        ApkItem apk = this.item;
        PackageManager packageManager = apk.context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apk.path, 0);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // An archive's resources are found only through its own path
            applicationInfo.sourceDir = apk.path;
            applicationInfo.publicSourceDir = apk.path;
            apk.icon = applicationInfo.loadIcon(packageManager);
            apk.fileName = applicationInfo.loadLabel(packageManager).toString();
            apk.subtitle = packageInfo.versionName;
            apk.packageName = packageInfo.packageName;
        }
        apk.sizeText = SizeFormatter.INSTANCE.format(apk.size, true);
        apk.handler.post(() -> ApkItem.refreshViews(apk, this.holder));
        return Unit.INSTANCE;
    }
}
