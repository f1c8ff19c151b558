package nc.renaelcrepus.accessibility;

/** Marks the app's own activities, which ForegroundMonitor counts to tell foreground from background. */
public interface ActivityHook {
}
