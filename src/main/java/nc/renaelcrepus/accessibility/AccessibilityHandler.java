package nc.renaelcrepus.accessibility;

import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility-driven task that AccessibilityMonitor passes window events to: whether it runs, whether
 * our accessibility service is connected, and what it does with each event.
 */
public abstract class AccessibilityHandler {

    public enum State {
        IDLE,
        FINISHED
    }

    public State state = State.IDLE;

    public boolean serviceConnected;

    public abstract void handleEvent(AccessibilityEvent event);
}
