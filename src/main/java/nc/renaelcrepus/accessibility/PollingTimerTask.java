package nc.renaelcrepus.accessibility;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Checks on each tick whether usage access has been granted; once it is, runs the action and stops the timer. */
public final class PollingTimerTask extends TimerTask {
    public final PollingHandle handle;
    public final Function0<Unit> action;

    public PollingTimerTask(PollingHandle handle, Function0<Unit> action) {
        this.handle = handle;
        this.action = action;
    }

    public static final void runIfGranted(PollingHandle handle, Function0<Unit> action) {
        if (PermissionChecker.hasUsageStatsAccess()) {
            action.invoke();
            Timer timer = handle.timer;
            if (timer != null) {
                timer.cancel();
            }
            handle.timer = null;
        }
    }

    @Override
    public void run() {
        this.handle.handler.post(() -> runIfGranted(this.handle, this.action));
    }
}
