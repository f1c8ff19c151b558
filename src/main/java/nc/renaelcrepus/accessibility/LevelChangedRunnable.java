package nc.renaelcrepus.accessibility;

import android.os.IBinder;

import java.util.Set;

/** Posted by {@link BatteryReceiver} on the main thread: tells the battery monitor's callbacks that the battery level changed. */
public final class LevelChangedRunnable implements Runnable {
    public final Set<IBinder> callbacks;
    public final int oldValue;
    public final int newValue;

    public LevelChangedRunnable(Set<IBinder> callbacks, int oldValue, int newValue) {
        this.callbacks = callbacks;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public void run() {
        BatteryMonitor.notifyCallbacks(this.callbacks, BatteryMonitor.CALLBACK_LEVEL, this.oldValue, this.newValue);
    }
}
