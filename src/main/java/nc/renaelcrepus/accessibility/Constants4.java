package nc.renaelcrepus.accessibility;

/**
 * Store and key of the day the WeChat clean card ({@link WeChatCleanCard}) was last shown.
 */
public final class Constants4 {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MmkvStore CONFIG = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private Constants4() {
    }
}
