package nc.renaelcrepus.accessibility;

import android.view.accessibility.AccessibilityEvent;

/** Receives what our accessibility service reports, through AccessibilityHub (see ICleanCallback, its binder form). */
public interface AccessibilityListener {

    void onAccessibilityEvent(AccessibilityEvent event);

    void onCustomEvent(int eventId, String value);

    void onInterrupt();
}
