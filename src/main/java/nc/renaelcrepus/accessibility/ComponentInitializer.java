/*
 * Sets two static flags at startup: whether the current process is the app's main process, and
 * whether the agreement flag is set in persistent storage. Other code reads these fields, so init
 * must run with the Application first.
 */
package nc.renaelcrepus.accessibility;

import android.app.Application;
import android.text.TextUtils;

public class ComponentInitializer {

    static {
        // decoded but the result is not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // 偏好存储相关常量
    public static final String
            PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{}),
            KEY_AGREED = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 状态标志
    public static boolean hasAgreed = false;
    public static boolean isInitialized = false;
    public static boolean isMainProcess = false;

    public static void init(Application app) {
        String packageName = app.getPackageName();
        String processName = ProcessNames.getProcessName();

        // The main process is the one whose name equals the package name.
        isMainProcess = TextUtils.equals(processName, packageName);

        MmkvStore prefs = MmkvStore.Companion.create(PREFS_NAME);
        // hasAgreed only moves from false to true here, so a stored false never clears an earlier
        // true.
        if (prefs.getBoolean(KEY_AGREED, false) && !hasAgreed) {
            hasAgreed = true;
        }
    }
}
