package nc.renaelcrepus.accessibility;

public final class CacheFreshnessChecker {

    public static final String CODE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final CacheFreshnessChecker INSTANCE = new CacheFreshnessChecker();

    // Fresh when the stored code matches or the saved time is at most ten minutes old.
    public final boolean isCacheFresh() {
        MmkvStore storeMmkv = MmkvStore.Companion.create(PREFS_NAME);
        int storedCode = StoredCodeHolder.getStoredCode();
        return storedCode == storeMmkv.getInt(CODE_KEY, -1) || System.currentTimeMillis() - storeMmkv.getLong(TIME_KEY, 0L) <= 600000;
    }
}
