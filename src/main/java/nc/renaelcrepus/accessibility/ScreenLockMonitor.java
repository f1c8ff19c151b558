/*
 * Watches three screen broadcast actions and, when either of two trigger actions arrives while the
 * device is not locked, notifies registered listeners 2.5 seconds later on the main thread. Class
 * loading starts a worker HandlerThread, on which the receiver runs, and registers the receiver
 * once. screenOn acts as a latch: a trigger clears it and fires, and later triggers are ignored
 * until the third action sets it again. Listeners live in a copy-on-write set, so notifying can
 * iterate while the set changes.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"StaticFieldLeak"})
public final class ScreenLockMonitor {
    public static final String tag = StringDecoder.decode(new byte[0], new byte[0]);
    public static final Context appContext = BaseJunkApplication.appContext;
    // compareAndSet flips this flag once, so the receiver is registered at most once.
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    // The flag starts true, so the first trigger after class load can fire.
    public static boolean screenOn = true;
    public static final CopyOnWriteArraySet<ScreenLockListener> listeners = new CopyOnWriteArraySet<>();
    public static final ScreenLockMonitor instance = new ScreenLockMonitor();
    // Broadcasts are handled on this worker thread, while listener calls are posted through
    // mainHandler.
    public static Handler workerHandler;
    public static Handler mainHandler;

    public interface ScreenLockListener {
        void onLocked();
    }

    static {
        HandlerThread workerThread = new HandlerThread(StringDecoder.decode(new byte[0], new byte[0]));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        if (registered.compareAndSet(false, true)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
            intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
            intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
            // Two actions clear the screen flag and notify listeners while the device is unlocked; the third sets it again
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        Preconditions.log(StringDecoder.decode(new byte[0], new byte[0]), intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            // The hash code narrows down which action arrived, and equals then
                            // confirms it, so a hash collision alone cannot select a branch.
                            int hashCode = action.hashCode();
                            if (hashCode != -2128145023) {
                                if (hashCode != -1454123155) {
                                    if (hashCode == 823795052 && action.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                                        StringDecoder.decode(new byte[0], new byte[0]);
                                        StringDecoder.decode(new byte[0], new byte[0]);
                                        CollectionUtils.addAliveCheckPoint();
                                        // Listeners are notified only on the transition. If the
                                        // flag is already cleared or the device is locked, the
                                        // method returns, and in the locked case the flag stays
                                        // set so a later trigger can still fire.
                                        if (!ScreenLockMonitor.screenOn || ScreenLockMonitor.instance.isDeviceLocked()) {
                                            return;
                                        }
                                        ScreenLockMonitor.screenOn = false;
                                        ScreenLockMonitor.instance.notifyListenersDelayed();
                                    }
                                } else if (action.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                                    StringDecoder.decode(new byte[0], new byte[0]);
                                    StringDecoder.decode(new byte[0], new byte[0]);
                                    CollectionUtils.addAliveCheckPoint();
                                    if (!ScreenLockMonitor.screenOn || ScreenLockMonitor.instance.isDeviceLocked()) {
                                        return;
                                    }
                                    ScreenLockMonitor.screenOn = false;
                                    ScreenLockMonitor.instance.notifyListenersDelayed();
                                }
                            } else if (action.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                                // This action re-arms the latch for the next trigger.
                                ScreenLockMonitor.screenOn = true;
                            }
                        }
                    }
                }
            }, intentFilter, null, workerHandler);
        }
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    public final boolean isDeviceLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
        // From API 22 isDeviceLocked is used; older versions fall back to isKeyguardLocked. A
        // missing service counts as unlocked.
        return keyguardManager != null && (Build.VERSION.SDK_INT >= 22 ? keyguardManager.isDeviceLocked() : keyguardManager.isKeyguardLocked());
    }

    public final void notifyListenersDelayed() {
        StringDecoder.decode(new byte[0], new byte[0]);
        // Everything still pending on mainHandler is dropped first, so a new trigger within 2.5 s
        // replaces the earlier notifications rather than adding to them.
        mainHandler.removeCallbacksAndMessages(null);
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        CollectionUtils.addAliveCheckPoint();
        for (ScreenLockListener listener : listeners) {
            // Each listener gets its own delayed post. The set is read at this moment, so a
            // listener removed later still receives the call already posted for it.
            mainHandler.postDelayed(() -> notifyListener(listener), 2500);
        }
    }

    public static final void notifyListener(ScreenLockListener screenLockListener) {
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        CollectionUtils.addAliveCheckPoint();
        // This runs on the main thread, because it is called only through mainHandler posts.
        screenLockListener.onLocked();
    }
}
