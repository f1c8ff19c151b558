/*
 * Feeds the progress of a storage scan into an app list fragment. For each scanned app it finds
 * the adapter row with the same package name and copies in the app name and a size summed from
 * three fields. When the scan ends, it asks the fragment to re-sort by size if usage-stats access
 * is granted, and by name otherwise.
 */
package nc.renaelcrepus.accessibility;

import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class StorageScanListener implements JunkCleanManager.ScanCallback {
    public final UserAppListFragment scanner;

    public StorageScanListener(final UserAppListFragment scanner) {
        super();
        this.scanner = scanner;
    }

    @Override
    public void onScanFinished() {
        if (PermissionChecker.hasUsageStatsAccess()) {
            UserAppListFragment.resortBySize(this.scanner);
        } else {
            UserAppListFragment.resortByName(this.scanner);
        }
    }

    @Override
    public void onAppScanned(final AppStorageInfo info) {
        Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The fragment's adapter must exist before scan callbacks arrive; a null one fails through
        // throwUninitialized.
        final FlexibleAdapter<AppInfoItem> adapter = scanner.adapter;
        AppInfoItem target = null;
        if (adapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // A linear search stops at the first matching package name. TextUtils.equals treats two
        // null names as equal.
        for (final AppInfoItem item : adapter.getCurrentItems()) {
            if (TextUtils.equals(item.packageName, info.packageName)) {
                target = item;
                break;
            }
        }
        // An app with no row is ignored. A matched row is only updated in memory here, with no
        // adapter notification.
        if (target != null) {
            final String appName = info.appName;
            Preconditions.checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            target.appName = appName;
            // The size is the sum of the three fields: data 10 MB, total 50 MB and cache 5 MB give
            // 65 MB.
            target.appSize = info.dataSize + info.totalSize + info.cacheSize;
        }
    }
}
