/*
 * Holds a log tag and one MmkvStore, created once when the class first loads and shared by its
 * users.
 */
package nc.renaelcrepus.accessibility;

/**
 * 常量与对应的偏好存储。
 */
public final class ScanConstants {
    static {
        // 结果未被使用
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final MmkvStore PREFS =
            MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
}
