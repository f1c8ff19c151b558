/*
 * Tracks whether the app has any ActivityHook screen started, and broadcasts within its own
 * package when that changes. When the count of started hooked activities goes from 0 to 1, it
 * raises a persisted launch count and sends a foreground broadcast. When the count falls back to
 * 0, a delayed check in notifyIfBackground sends a second broadcast if nothing has restarted.
 * broadcastSent pairs the two broadcasts, so each foreground broadcast is followed by at most one
 * from notifyIfBackground. The single instance comes from getInstance and needs
 * BaseJunkApplication.instance and appContext set first.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

public class ForegroundMonitor {
    public static final String TAG =
            StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREFS_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAUNCH_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    @SuppressLint("StaticFieldLeak")
    public static volatile ForegroundMonitor instance = null;
    public final Handler handler;
    /**
     * True from a foreground broadcast until notifyIfBackground sends its counterpart.
     */
    public boolean broadcastSent;
    /**
     * Cleared whenever a hooked activity starts, so the destroy callback acts only if nothing
     * started after the stop.
     */
    public Activity lastStoppedActivity;
    public int activeCount;
    /**
     * Stays -1 until the first foreground transition loads the stored count.
     */
    public int launchCount;

    public ForegroundMonitor() {
        // The no-argument Handler binds to the constructing thread's Looper, so getInstance must
        // first run on a thread that has one, or it throws.
        this.handler = new Handler();
        this.broadcastSent = false;
        this.lastStoppedActivity = null;
        this.activeCount = 0;
        this.launchCount = -1;
        BaseJunkApplication.instance.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ForegroundMonitor.this.lastStoppedActivity == activity) {
                    ForegroundMonitor.this.lastStoppedActivity = null;
                    // The one-second delay gives a following activity time to start and raise
                    // activeCount, so the check sees it.
                    ForegroundMonitor.this.handler.postDelayed(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ForegroundMonitor.notifyIfBackground(ForegroundMonitor.this);
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Activities that are not ActivityHook are neither counted nor tracked.
                if (!(activity instanceof ActivityHook)) {
                    return;
                }
                ForegroundMonitor.this.lastStoppedActivity = null;
                ForegroundMonitor.this.activeCount++;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Example: the first hooked start moves the count from 0 to 1 with broadcastSent
                // false, so a stored count of 4 becomes 5. A second start only makes the count 2.
                if (ForegroundMonitor.this.activeCount == 1 && !ForegroundMonitor.this.broadcastSent) {
                    ForegroundMonitor.this.broadcastSent = true;
                    MmkvStore mmkvWithID = MmkvStore.Companion.create(ForegroundMonitor.PREFS_FILE);
                    // A missing key reads as 0, so the first launch stores 1.
                    ForegroundMonitor.this.launchCount = mmkvWithID.getInt(ForegroundMonitor.KEY_LAUNCH_COUNT, 0) + 1;
                    mmkvWithID.putInt(ForegroundMonitor.KEY_LAUNCH_COUNT, ForegroundMonitor.this.launchCount);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Setting the package limits delivery to this app's own receivers.
                    intent.setPackage(BaseJunkApplication.appContext.getPackageName());
                    BaseJunkApplication.appContext.sendBroadcast(intent);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof ActivityHook)) {
                    return;
                }
                ForegroundMonitor.this.lastStoppedActivity = activity;
                ForegroundMonitor.this.activeCount--;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Only the last counted activity stopping schedules the check.
                if (ForegroundMonitor.this.activeCount == 0) {
                    // BackgroundNotifier receives the monitor after ten seconds.
                    ForegroundMonitor.this.handler.postDelayed(new BackgroundNotifier(ForegroundMonitor.this), 10000L);
                }
            }
        });
        BaseJunkApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                // A matching action and extra trigger the same one-second check as the destroy
                // path.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                    String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.equals(stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ForegroundMonitor.this.handler.postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                ForegroundMonitor.notifyIfBackground(ForegroundMonitor.this);
                            }
                        }, 1000L);
                    }
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Sends only when a foreground broadcast is outstanding and no hooked activity is started.
     * Clearing broadcastSent lets the next start send a fresh foreground broadcast.
     */
    public static void notifyIfBackground(ForegroundMonitor foregroundMonitor) {
        int i;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        i = foregroundMonitor.activeCount;
        if (foregroundMonitor.broadcastSent && i == 0) {
            foregroundMonitor.broadcastSent = false;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(BaseJunkApplication.appContext.getPackageName());
            BaseJunkApplication.appContext.sendBroadcast(intent);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static ForegroundMonitor getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a monitor.
            synchronized (ForegroundMonitor.class) {
                if (instance == null) {
                    instance = new ForegroundMonitor();
                }
            }
        }
        return instance;
    }
}
