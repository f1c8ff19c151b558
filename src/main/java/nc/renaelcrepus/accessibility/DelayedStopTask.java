package nc.renaelcrepus.accessibility;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.Unit;

public final class DelayedStopTask extends TimerTask {
    public final Callback<Unit> action;
    public final TimerHost controller;

    public static final void runAndStopTimer(Callback action, TimerHost controller) {
        if (CollectionUtils.shouldStop()) {
            action.invoke();
            Timer timer = controller.timer;
            if (timer != null) {
                timer.cancel();
            }

            controller.timer = null;
        }

    }

    @Override
    public void run() {
        this.controller.handler.post(() -> runAndStopTimer(this.action, this.controller));
    }

    public DelayedStopTask(TimerHost controller, Callback<Unit> event) {
        this.controller = controller;
        this.action = event;
    }
}
