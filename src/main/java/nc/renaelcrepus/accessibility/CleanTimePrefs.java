/*
 * Keeps the last clean time, the last scan time and a running clean count in a store opened by
 * name through MmkvStore.Companion.create. Every method opens the store with the same prefsName
 * and uses the shared key constants, so a time written by saveCleanTime or saveScanTime is what
 * the matching load method later returns.
 */
package nc.renaelcrepus.accessibility;

public final class CleanTimePrefs {
    public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String lastCleanKey;
    public static final String lastScanKey;
    public static final String cleanCountKey;
    public static final String boostTimeKey;
    public static final String notifyTimeKey;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        cleanCountKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        lastCleanKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        lastScanKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        boostTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        notifyTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void saveCleanTime(long timeMillis) {

        MmkvStore.Companion.create(prefsName).putLong(lastCleanKey, timeMillis);
        // The count goes up by reading and then writing: with nothing stored yet, the default 0
        // makes the first save write 1, and the next save writes 2.
        int count = MmkvStore.Companion.create(prefsName).getInt(cleanCountKey, 0) + 1;
        MmkvStore.Companion.create(prefsName).putInt(cleanCountKey, count);
    }

    public static final void saveScanTime(long timeMillis) {

        MmkvStore.Companion.create(prefsName).putLong(lastScanKey, timeMillis);
    }

    /**
     * Returns 0 when no scan time was ever saved, so a caller can read 0 as "never scanned".
     */
    public static final long loadScanTime() {

        return MmkvStore.Companion.create(prefsName).getLong(lastScanKey, 0L);
    }

    public static final long loadCleanTime() {

        return MmkvStore.Companion.create(prefsName).getLong(lastCleanKey, 0L);
    }
}
