/*
 * Static accessors for a few flags and timestamps kept in a key-value store named PREFS_NAME.
 * Every getter and setter opens the store through MmkvStore.Companion.create with that name and
 * reads or writes one key, so callers need no instance and no setup order.
 */
package nc.renaelcrepus.accessibility;

public final class AssistantPrefs {

    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_LAST_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_OPTION = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_FIRST_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_NOTIFIED = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String KEY_GUIDE_SHOWN = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Reports false until setNotified(true) has been written, since false is the default passed to
     * the read.
     */
    public static final boolean isNotified() {
        return MmkvStore.Companion.create(PREFS_NAME).getBoolean(KEY_NOTIFIED, false);
    }

    public static final boolean isGuideShown() {
        return MmkvStore.Companion.create(PREFS_NAME).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    /**
     * Passes 0L as the default, so callers should treat 0 as never recorded.
     */
    public static final long getFirstShown() {
        return MmkvStore.Companion.create(PREFS_NAME).getLong(KEY_FIRST_SHOWN, 0L);
    }

    public static final long getLastShown() {
        return MmkvStore.Companion.create(PREFS_NAME).getLong(KEY_LAST_SHOWN, 0L);
    }

    public static final void setGuideShown(boolean shown) {
        MmkvStore.Companion.create(PREFS_NAME).putBoolean(KEY_GUIDE_SHOWN, shown);
    }

    /**
     * Takes a timestamp as a long; getLastShown reads the same key back.
     */
    public static final void setLastShown(long time) {
        MmkvStore.Companion.create(PREFS_NAME).putLong(KEY_LAST_SHOWN, time);
    }

    public static final void setNotified(boolean notified) {
        MmkvStore.Companion.create(PREFS_NAME).putBoolean(KEY_NOTIFIED, notified);
    }
}
