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

        modules.Companion.getInstance(prefsName).putLong(lastCleanKey, timeMillis);
        int count = modules.Companion.getInstance(prefsName).getInt(cleanCountKey, 0) + 1;
        modules.Companion.getInstance(prefsName).putInt(cleanCountKey, count);
    }

    public static final void saveScanTime(long timeMillis) {

        modules.Companion.getInstance(prefsName).putLong(lastScanKey, timeMillis);
    }

    public static final long loadScanTime() {

        return modules.Companion.getInstance(prefsName).getLong(lastScanKey, 0L);
    }

    public static final long loadCleanTime() {

        return modules.Companion.getInstance(prefsName).getLong(lastCleanKey, 0L);
    }
}
