package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The battery monitor binder that {@link com.oh.batterymonitor.MonitorProvider} hands out: it keeps the battery
 * state that {@link BatteryReceiver} reads from the battery broadcasts and tells the registered callback binders
 * of each change. Through {@link AcquireService} (the names there are the tree's): start/stop begin and end the
 * monitoring, isActive is "charging", getState the charge status (0 unknown, 1 charging, 2 not charging),
 * getPriority the temperature, getProgress the level in percent, getRetryCount the plug type (0 AC, 1 USB,
 * 2 wireless) and getErrorCode the estimated minutes left (until full while charging, else until empty; -1 unknown).
 */
public final class BatteryMonitor extends AcquireService.AcquireServiceStub {
    /** Transaction codes sent to the callback binders, each with the old and the new value (one value for the minutes). */
    public static final int CALLBACK_STATUS = IBinder.FIRST_CALL_TRANSACTION;
    public static final int CALLBACK_LEVEL = IBinder.FIRST_CALL_TRANSACTION + 1;
    public static final int CALLBACK_TEMPERATURE = IBinder.FIRST_CALL_TRANSACTION + 2;
    public static final int CALLBACK_REMAINING = IBinder.FIRST_CALL_TRANSACTION + 3;
    /** Message of {@link #pollHandler} that updates the time spent at full charge. */
    public static final int MSG_FULL_CHARGE = 102;
    public static final long FULL_CHARGE_POLL_MILLIS = 60000L;

    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    public static final Map<IBinder, IBinder> callbacks = new ConcurrentHashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler pollHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_FULL_CHARGE && BatteryMonitor.lastUpdateMillis != 0L) {
            BatteryMonitor.chargeTimeMillis = System.currentTimeMillis() - BatteryMonitor.lastUpdateMillis;
            PrefTimestampStore.INSTANCE.saveScanTime(BatteryMonitor.lastUpdateMillis);
            PrefTimestampStore.INSTANCE.saveBoostTime(BatteryMonitor.chargeTimeMillis);
            BatteryMonitor.pollHandler.sendEmptyMessageDelayed(MSG_FULL_CHARGE, FULL_CHARGE_POLL_MILLIS);
        }
        return true;
    });

    /** Number of clients that started the monitoring; battery changes are read only while it is above 0. */
    public static int listenerCount;
    /** Charge status: 0 unknown, 1 charging, 2 discharging, not charging or full. */
    public static int sequence;
    /** Battery level in percent. */
    public static int level;
    /** The scale the battery reports its level in. */
    public static int maxLevel = 100;
    /** Battery temperature as the receiver reads it. */
    public static int capacity;
    /** Plug type: 0 AC, 1 USB, 2 wireless. */
    public static int mode;
    public static boolean charging;
    /** When the battery was first seen full while charging (0 when it is not). */
    public static long lastUpdateMillis;
    /** How long the battery has stayed full while charging. */
    public static long chargeTimeMillis;
    /** Set once the full-charge record was cleared after the level fell below full. */
    public static boolean stopped;
    public static int remainingMinutes = -1;

    private static BatteryReceiver receiver;
    private static int measuredLevel = -1;
    private static long measuredAtMillis;
    private static long millisPerPercent;

    public final void markCharging() {
        setCharging(true);
    }

    public final void markDischarging() {
        setCharging(false);
    }

    private void setCharging(boolean nowCharging) {
        if (charging == nowCharging) {
            return;
        }
        charging = nowCharging;
        // the rate measured for the other direction says nothing about this one
        measuredLevel = -1;
        measuredAtMillis = 0L;
        millisPerPercent = 0L;
        if (listenerCount > 0) {
            dispatchLevel(computeRemainingMinutes());
        }
    }

    /** Tells the callbacks that the charge status went from {@code oldStatus} to {@code newStatus}. */
    public final void postLevelCallbacks(int oldStatus, int newStatus) {
        if (listenerCount > 0 && !callbacks.isEmpty()) {
            Collection<IBinder> targets = new HashSet<>(callbacks.values());
            mainHandler.post(() -> notifyCallbacks(targets, CALLBACK_STATUS, oldStatus, newStatus));
        }
    }

    /** Keeps the estimated minutes left and tells the callbacks when they changed. */
    public final void dispatchLevel(int minutes) {
        if (remainingMinutes == minutes) {
            return;
        }
        remainingMinutes = minutes;
        if (listenerCount > 0 && !callbacks.isEmpty()) {
            Collection<IBinder> targets = new HashSet<>(callbacks.values());
            mainHandler.post(() -> notifyCallbacks(targets, CALLBACK_REMAINING, minutes));
        }
    }

    /**
     * Minutes until full while charging, else until empty, from the time the last whole percent took;
     * -1 until a change of level was seen in the current direction.
     */
    public final int computeRemainingMinutes() {
        long now = SystemClock.elapsedRealtime();
        if (level != measuredLevel) {
            if (measuredLevel >= 0 && measuredAtMillis > 0L) {
                millisPerPercent = (now - measuredAtMillis) / Math.abs(level - measuredLevel);
            }
            measuredLevel = level;
            measuredAtMillis = now;
        }
        if (millisPerPercent <= 0L) {
            return -1;
        }
        int percentLeft = charging ? Math.max(0, 100 - level) : level;
        return (int) (percentLeft * millisPerPercent / 60000L);
    }

    /** Sends one transaction with the given values to each callback binder; drops the ones that are gone. */
    public static void notifyCallbacks(Collection<IBinder> targets, int code, int... values) {
        for (IBinder target : targets) {
            Parcel data = Parcel.obtain();
            try {
                for (int value : values) {
                    data.writeInt(value);
                }
                target.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                callbacks.remove(target);
            } finally {
                data.recycle();
            }
        }
    }

    @Override
    public void start() {
        synchronized (BatteryMonitor.class) {
            listenerCount++;
            if (listenerCount == 1) {
                Context context = PrefTimestampStore.appContext;
                receiver = new BatteryReceiver();
                // the battery broadcast is sticky: the current state arrives at once
                context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        }
    }

    @Override
    public void stop() {
        synchronized (BatteryMonitor.class) {
            if (listenerCount == 0) {
                return;
            }
            listenerCount--;
            if (listenerCount == 0 && receiver != null) {
                PrefTimestampStore.appContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    @Override
    public void registerCallback(IBinder iBinder) {
        callbacks.put(iBinder, iBinder);
    }

    @Override
    public void unregisterCallback(IBinder iBinder) {
        callbacks.remove(iBinder);
    }

    @Override
    public boolean isActive() {
        return charging;
    }

    @Override
    public int getState() {
        return sequence;
    }

    @Override
    public int getPriority() {
        return capacity;
    }

    /** The level in percent; read from the sticky battery broadcast while the monitoring is not running. */
    @Override
    public int getProgress() {
        if (listenerCount == 0) {
            Intent battery = PrefTimestampStore.appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                if (scale > 0) {
                    return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
                }
            }
        }
        return level;
    }

    @Override
    public int getRetryCount() {
        return mode;
    }

    @Override
    public int getErrorCode() {
        return remainingMinutes;
    }
}
