/*
 * Holds three string keys and one key-value store, all built once in the static initializer
 * together with a single shared instance.
 */
package nc.renaelcrepus.accessibility;

public final class AppConstants2 {

    public static final String KEY_NAME;

    public static final String KEY_VALUE;
    public static final String KEY_FLAG;

    public static final AppConstants2 INSTANCE;
    public static final MmkvStore PREFS;

    static {
        KEY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AppConstants2();
        // PREFS is created through MmkvStore.Companion.create with a decoded name, so the store
        // exists as soon as this class is first used.
        PREFS = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
