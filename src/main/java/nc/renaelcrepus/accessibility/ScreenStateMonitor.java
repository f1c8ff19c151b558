package nc.renaelcrepus.accessibility;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches whether this app has usage access (its AppOps mode for usage stats, which the app lock
 * needs to see the app in front) and tells each listener, on the listener's handler, when that
 * changes: true once the access is granted, false once it is taken away.
 */
public final class ScreenStateMonitor {
    public static final ScreenStateMonitor INSTANCE = new ScreenStateMonitor();

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean granted);
    }

    private final LinkedHashMap<ScreenStateListener, Handler> listeners = new LinkedHashMap<>();
    private final AppOpsManager.OnOpChangedListener opChangedListener = (op, packageName) -> onAccessChanged();
    private boolean watching;
    private boolean granted;

    private ScreenStateMonitor() {
    }

    private static AppOpsManager appOps() {
        return (AppOpsManager) BaseJunkApplication.appContext.getSystemService(Context.APP_OPS_SERVICE);
    }

    /** Tells the listener of each later change, on the given handler. */
    public final synchronized void addListener(ScreenStateListener listener, Handler handler) {
        listeners.put(listener, handler);
        if (!watching) {
            granted = PermissionChecker.hasUsageStatsAccess();
            appOps().startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    BaseJunkApplication.appContext.getPackageName(), opChangedListener);
            watching = true;
        }
    }

    /** Stops telling the listener; watching stops with the last listener. */
    public final synchronized void removeListener(ScreenStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && watching) {
            appOps().stopWatchingMode(opChangedListener);
            watching = false;
        }
    }

    private void onAccessChanged() {
        boolean nowGranted = PermissionChecker.hasUsageStatsAccess();
        synchronized (this) {
            if (nowGranted == granted) {
                return;
            }
            granted = nowGranted;
            for (Map.Entry<ScreenStateListener, Handler> entry : new ArrayList<>(listeners.entrySet())) {
                ScreenStateListener listener = entry.getKey();
                entry.getValue().post(() -> listener.onScreenStateChanged(nowGranted));
            }
        }
    }
}
