/*
 * Holds two app-wide constants, a string tag and a key-value store, both created once when the
 * class is first loaded.
 */
package nc.renaelcrepus.accessibility;

public final class AppConstants {
    public static final String TAG;
    public static final MmkvStore CONFIG_KEY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        CONFIG_KEY = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
