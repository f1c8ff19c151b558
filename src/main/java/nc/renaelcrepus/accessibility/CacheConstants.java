package nc.renaelcrepus.accessibility;

public final class CacheConstants {
  public static final String TAG;
  public static final PrefStore prefs;
  public static final CacheConstants INSTANCE;

  static {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    INSTANCE = new CacheConstants();
    prefs = PrefStore.Companion.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
}
