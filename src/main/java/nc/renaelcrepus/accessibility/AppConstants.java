package nc.renaelcrepus.accessibility;

public final class AppConstants {
    public static final String TAG;
    public static final PrefStore CONFIG_KEY;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        CONFIG_KEY = PrefStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
