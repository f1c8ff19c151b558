package nc.renaelcrepus.accessibility;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Times a special-permission request that sends the user to the Settings app: {@link #start} notes when
 * it began under a tag, {@link #stop} reports how long it took (analytics are a stand-in here).
 */
public final class PermissionMonitor {
    private static final HashMap<String, Long> startTimes = new HashMap<>();

    private PermissionMonitor() {
    }

    public static synchronized void start(String tag) {
        startTimes.put(tag, SystemClock.elapsedRealtime());
    }

    public static synchronized void stop(String tag) {
        Long startTime = startTimes.remove(tag);
        if (startTime != null) {
            Analytics.logDebug(tag + (SystemClock.elapsedRealtime() - startTime));
        }
    }
}
