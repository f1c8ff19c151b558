/*
 * Reads and writes junk-scan results and timing in one MMKV store named PREFS_NAME, reopened
 * through MmkvStore.Companion.create on each call. getJunkInfos returns the cached list. The two
 * freshness checks decide whether a stored scan can be reused. recordScanCost stamps the
 * cache-scan time that isCacheScanFresh reads and keeps a running cost total.
 */
package nc.renaelcrepus.accessibility;

import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;

public final class JunkScanCache {
  public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_CACHE_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_COST = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_SCAN_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_CACHE_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_CACHE_JUNK = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_STORAGE_INFOS = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_JUNK_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_OBSOLETE_JUNK = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final String KEY_TOTAL_COST = StringDecoder.decode(new byte[]{}, new byte[]{});
  public static final JunkScanCache INSTANCE = new JunkScanCache();

  public final List<AppJunkInfo> getJunkInfos() {
    MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
    // An empty AppJunkInfoData is passed as the fallback for a missing entry. The result must
    // still be non-null, or checkNotNullValue fails.
    Parcelable cached = store.getParcelable(KEY_JUNK_LIST, AppJunkInfoData.class, new AppJunkInfoData());
    Preconditions.checkNotNullValue(cached);
    return ((AppJunkInfoData) cached).items;
  }

  public final boolean isScanFresh() {
    MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
    int currentVersion = StoredCodeHolder.getStoredCode();
    // The version defaults to -1 when none was saved. A matching version makes the scan fresh
    // whatever its age. Otherwise the scan stays fresh for up to 1,800,000 ms after KEY_SCAN_TIME:
    // a gap of exactly 30 minutes still passes, and a never-written time of 0 fails.
    int storedVersion = store.getInt(KEY_SCAN_VERSION, -1);
    if (currentVersion != storedVersion) {
      long storedTime = store.getLong(KEY_SCAN_TIME, 0L);
      // older than 30 minutes
      if (System.currentTimeMillis() - storedTime > 1800000L) {
        return false;
      }
    }

    return true;
  }

  public final long getLastScanTime() {
    MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
    return store.getLong(KEY_LAST_TIME, 0L);
  }

  public final boolean isCacheScanFresh() {
    MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
    int currentVersion = StoredCodeHolder.getStoredCode();
    // Applies the same rule as isScanFresh to the cache-scan version and KEY_CACHE_TIME.
    int storedVersion = store.getInt(KEY_CACHE_VERSION, -1);
    if (currentVersion != storedVersion) {
      long storedTime = store.getLong(KEY_CACHE_TIME, 0L);
      // older than 30 minutes
      if (System.currentTimeMillis() - storedTime > 1800000L) {
        return false;
      }
    }

    return true;
  }

  public final void recordScanCost(long cost) {
    MmkvStore store = MmkvStore.Companion.create(PREFS_NAME);
    store.putLong(KEY_CACHE_TIME, System.currentTimeMillis());
    store.putLong(KEY_COST, cost);
    // The total is read and then rewritten. Two scans costing 200 and 300 add 500 to whatever
    // KEY_TOTAL_COST held before.
    long total = store.getLong(KEY_TOTAL_COST, 0L);
    store.putLong(KEY_TOTAL_COST, total + cost);
  }
}
