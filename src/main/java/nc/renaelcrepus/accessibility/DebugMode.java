package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;

/** Tells whether this is a debug build, that is whether the installed app is debuggable. */
public final class DebugMode {
    private DebugMode() {
    }

    public static boolean isDebug() {
        return (BaseJunkApplication.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
