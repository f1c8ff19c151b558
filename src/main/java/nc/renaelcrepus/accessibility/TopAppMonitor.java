package nc.renaelcrepus.accessibility;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the app in front from the UsageStatsManager events. While at least one client is registered
 * it polls the events on its own thread, at the shortest interval the clients asked for, and tells
 * the fast listeners (on that thread) each time another app or activity comes to the front.
 */
public final class TopAppMonitor {
    public static final TopAppMonitor INSTANCE = new TopAppMonitor();

    /** Told of each app (package and activity class) that comes to the front. */
    public static final CopyOnWriteArrayList<TopAppFastListener> fastListeners = new CopyOnWriteArrayList<>();

    /** How far back the first query looks for the app in front. */
    private static final long FIRST_LOOK_BACK_MILLIS = 60L * 60L * 1000L;
    /** How far each query reaches back before the previous one, for events recorded late. */
    private static final long QUERY_OVERLAP_MILLIS = 2000L;

    public interface TopAppFastListener {
        void onTopAppChanged(String packageName, String className);
    }

    private final HashMap<String, Long> clientIntervals = new HashMap<>();
    private final Runnable pollTask = this::poll;
    private HandlerThread pollThread;
    private Handler pollHandler;
    private long pollInterval;
    private long lastQueryTime;
    private volatile String topPackage = "";
    private volatile String topClass = "";

    private TopAppMonitor() {
    }

    /** Starts polling for the client named by uniqueString, at most interval milliseconds apart. */
    public final synchronized void register(long interval, String uniqueString) {
        clientIntervals.put(uniqueString, interval);
        pollInterval = shortestInterval();
        if (pollThread == null) {
            pollThread = new HandlerThread(TopAppMonitor.class.getSimpleName());
            pollThread.start();
            pollHandler = new Handler(pollThread.getLooper());
            lastQueryTime = System.currentTimeMillis() - FIRST_LOOK_BACK_MILLIS;
            topPackage = "";
            topClass = "";
            pollHandler.post(pollTask);
        }
    }

    /** Drops the client named by uniqueString; polling stops with the last client. */
    public final synchronized void unregister(String uniqueString) {
        clientIntervals.remove(uniqueString);
        if (!clientIntervals.isEmpty()) {
            pollInterval = shortestInterval();
            return;
        }
        if (pollThread != null) {
            pollHandler.removeCallbacks(pollTask);
            pollThread.quitSafely();
            pollThread = null;
            pollHandler = null;
        }
    }

    /** The package of the app last seen in front, empty before any was seen. */
    public final String getTopPackage() {
        return topPackage;
    }

    private long shortestInterval() {
        long shortest = Long.MAX_VALUE;
        for (long interval : clientIntervals.values()) {
            shortest = Math.min(shortest, interval);
        }
        return shortest;
    }

    private void poll() {
        long now = System.currentTimeMillis();
        String foundPackage = null;
        String foundClass = null;
        UsageStatsManager usageStatsManager =
                (UsageStatsManager) BaseJunkApplication.appContext.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager != null) {
            UsageEvents events = usageStatsManager.queryEvents(lastQueryTime, now);
            if (events != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                while (events.hasNextEvent()) {
                    events.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        foundPackage = event.getPackageName();
                        foundClass = event.getClassName();
                    }
                }
            }
        }
        lastQueryTime = now - QUERY_OVERLAP_MILLIS;
        if (foundPackage != null) {
            String className = foundClass == null ? "" : foundClass;
            if (!TextUtils.equals(foundPackage, topPackage) || !TextUtils.equals(className, topClass)) {
                topPackage = foundPackage;
                topClass = className;
                for (TopAppFastListener listener : fastListeners) {
                    listener.onTopAppChanged(foundPackage, className);
                }
            }
        }
        synchronized (this) {
            if (pollHandler != null && pollHandler.getLooper() == Looper.myLooper()) {
                pollHandler.postDelayed(pollTask, pollInterval);
            }
        }
    }
}
