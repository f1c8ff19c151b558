/*
 * Reports per-package storage sizes from StorageStatsManager for the first storage volume. The
 * constructor looks up the managers and the volume UUID, and sets ready only when all of them are
 * found. getStorageInfo returns null when not ready, and when the query throws. isExcluded checks
 * its argument but excludes nothing.
 */
package nc.renaelcrepus.accessibility;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.oh.clean.data.AppStorageInfo;

import java.util.List;
import java.util.UUID;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class StorageInfoProvider2 implements StorageInfoSource {

    public static final String TAG =
            StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Becomes true only after storageUuid has been assigned.
     */
    public boolean ready;
    public UUID storageUuid;
    public StorageStatsManager statsManager;

    @Override
    public boolean isExcluded(String str) {
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return false;
    }

    public StorageInfoProvider2(Context context) {
        StorageVolume storageVolumes;
        String uuid;
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkExpressionNotNull(context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        StorageManager storageManager2 = (StorageManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without a StorageManager, the object stays not ready and statsManager stays null.
        if (storageManager2 == null) {
            return;
        }
        this.statsManager = (StorageStatsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<StorageVolume> storageVolumes2 = storageManager2.getStorageVolumes();
        Preconditions.checkExpressionNotNull(storageVolumes2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty volume list, or a null first entry, leaves ready false.
        if (storageVolumes2.isEmpty() || (storageVolumes = storageVolumes2.get(0)) == null) {
            return;
        }
        uuid = storageVolumes.getUuid();
        // A volume reporting no UUID maps to StorageManager.UUID_DEFAULT. A malformed string makes
        // UUID.fromString throw IllegalArgumentException out of the constructor.
        this.storageUuid = TextUtils.isEmpty(uuid) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
        this.ready = true;
    }

    @Override
    public AppStorageInfo getStorageInfo(String str) {
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.ready) {
            UUID uuid = this.storageUuid;
            // statsManager can still be null here, because its lookup is not checked before ready
            // is set.
            if (uuid != null && this.statsManager != null) {
                try {
                    StorageStatsManager storageStatsManager = this.statsManager;
                    Preconditions.checkNotNull(storageStatsManager);
                    Preconditions.checkNotNull(uuid);
                    // The query uses the current user. A failure such as an unknown package or
                    // missing usage access is caught below and yields null.
                    StorageStats queryStatsForPackage = storageStatsManager.queryStatsForPackage(uuid, str, android.os.Process.myUserHandle());
                    Preconditions.checkExpressionNotNull(queryStatsForPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppStorageInfo appStorageInfo = new AppStorageInfo();
                    appStorageInfo.setPackageName(str);
                    appStorageInfo.setAppName(PrefsHolder.INSTANCE.getAppLabel(str));
                    appStorageInfo.cacheSize = queryStatsForPackage.getCacheBytes();
                    // dataSize takes the code bytes, not the data bytes. totalSize takes data
                    // minus cache, for example 50 MB of data with 20 MB of cache gives 30 MB.
                    appStorageInfo.dataSize = queryStatsForPackage.getAppBytes();
                    // the data bytes include the cache bytes, which cacheSize holds apart
                    appStorageInfo.totalSize = queryStatsForPackage.getDataBytes() - queryStatsForPackage.getCacheBytes();
                    return appStorageInfo;
                } catch (Throwable th) {
                    th.printStackTrace();
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + th;
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
