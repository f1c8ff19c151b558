package nc.renaelcrepus.accessibility;

import android.os.Environment;
import android.os.StatFs;

/** Size of the external (shared) storage: bytes free and bytes in all. */
public final class StorageInfo {

    private StorageInfo() {
    }

    public static long getExternalAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static long getExternalTotalBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }
}
