package nc.renaelcrepus.accessibility;

/**
 * Holds the out-of-app alert being shown, which {@link com.oh.app.modules.externalalert.ExternalAlertActivity}
 * shows when the alert cannot be drawn over other apps.
 */
public final class CleanupManager {
    public static final CleanupManager INSTANCE = new CleanupManager();

    public static AlertData currentJob;

    private CleanupManager() {
    }
}
