/*
 * Holds a shared tag and one MMKV-backed key-value store, both built once in the static
 * initializer when the class first loads.
 */
package nc.renaelcrepus.accessibility;

public final class CacheConstants {
  public static final String TAG;
  public static final MmkvStore prefs;
  public static final CacheConstants INSTANCE;

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    INSTANCE = new CacheConstants();
    prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
}
