/*
 * Singleton that writes a given scan time as a long under a fixed key in a named key-value store.
 */
package nc.renaelcrepus.accessibility;

public final class ScanTimeRecorder {

    public static final ScanTimeRecorder INSTANCE;

    public static final String STORE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ScanTimeRecorder();
    }

    /**
     * The store is obtained by name on every call instead of being kept in a field. Each save
     * overwrites the same key, so only the latest time is kept.
     */
    public final void saveScanTime(long time) {
        MmkvStore.Companion companion = MmkvStore.Companion;
        String str = STORE_NAME;
        companion.create(str).putLong(KEY_SCAN_TIME, time);
    }
}
