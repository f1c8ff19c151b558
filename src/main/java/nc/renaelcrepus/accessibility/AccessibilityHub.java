package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The binder callback (ICleanCallback) through which our accessibility service reports to this process
 * (RemoteCleaner.registerCallback): passes each report on to the registered listeners, each on its handler.
 */
public final class AccessibilityHub extends ICleanCallback.Stub {
    public static final AccessibilityHub instance = new AccessibilityHub();

    public final Map<AccessibilityListener, Handler> listeners = new ConcurrentHashMap<>();

    public final void register(AccessibilityListener listener, Handler handler) {
        this.listeners.put(listener, handler);
    }

    @Override
    public void onEventData(int eventType, String packageName) {
        for (Map.Entry<AccessibilityListener, Handler> entry : this.listeners.entrySet()) {
            AccessibilityListener listener = entry.getKey();
            entry.getValue().post(() -> listener.onCustomEvent(eventType, packageName));
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        for (Map.Entry<AccessibilityListener, Handler> entry : this.listeners.entrySet()) {
            AccessibilityListener listener = entry.getKey();
            entry.getValue().post(() -> listener.onAccessibilityEvent(event));
        }
    }

    @Override
    public void onInterrupt() {
        for (Map.Entry<AccessibilityListener, Handler> entry : this.listeners.entrySet()) {
            AccessibilityListener listener = entry.getKey();
            entry.getValue().post(listener::onInterrupt);
        }
    }
}
