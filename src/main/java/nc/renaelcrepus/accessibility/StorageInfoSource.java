package nc.renaelcrepus.accessibility;

import com.oh.clean.data.AppStorageInfo;

/** Source of the storage numbers of installed apps (StorageStatsManager on Android O and later, the package manager's hidden size call before). */
public interface StorageInfoSource {

    /** Asks the system to clear the cache of the package; returns whether that succeeded. */
    boolean isExcluded(String packageName);

    /** Returns the cache, code and data sizes of the package, or null when they can't be read. */
    AppStorageInfo getStorageInfo(String packageName);
}
