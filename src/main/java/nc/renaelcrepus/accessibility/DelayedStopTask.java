package nc.renaelcrepus.accessibility;

import java.util.Timer;
import java.util.TimerTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedStopTask extends TimerTask {
    public final Function0<Unit> action;
    public final TimerHost controller;

    public static final void runAndStopTimer(Function0 action, TimerHost controller) {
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

    public DelayedStopTask(TimerHost controller, Function0<Unit> event) {
        this.controller = controller;
        this.action = event;
    }
}
