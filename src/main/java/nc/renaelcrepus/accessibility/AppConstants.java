package nc.renaelcrepus.accessibility;

public final class AppConstants {
    public static final String TAG;
    public static final PrefStore CONFIG_KEY;

    static {
        StringCipher.decode(new byte[]{}, new byte[]{});
        TAG = StringCipher.decode(new byte[]{}, new byte[]{});
        CONFIG_KEY = PrefStore.Companion.create(StringCipher.decode(new byte[]{}, new byte[]{}));
    }
}
