/*
 * Answers per-package storage queries by delegating to an implementation chosen once at
 * construction by platform level.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoProvider implements StorageInfoSource {

    public final StorageInfoSource impl;

    public StorageInfoProvider() {
        Context context = BaseJunkApplication.appContext;
        // The application context must be set before construction, or this check fails.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // API 26 (Android 8.0) and later use StorageInfoProvider2; older versions fall back to
        // PackageStorageQuery.
        this.impl = Build.VERSION.SDK_INT >= 26 ? new StorageInfoProvider2(context) : new PackageStorageQuery(context);
    }

    @Override
    public boolean isExcluded(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.impl.isExcluded(str);
    }

    @Override
    public AppStorageInfo getStorageInfo(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return this.impl.getStorageInfo(str);
    }

}
