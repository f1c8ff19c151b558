package nc.renaelcrepus.accessibility;

public class StoredCodeHolder {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Loads the stored value once and keeps it on the monitor instance.
    public static int getStoredCode() {
        ForegroundMonitor monitor = ForegroundMonitor.getInstance();
        if (monitor.launchCount == -1) {
            monitor.launchCount = MmkvStore.Companion.create(ForegroundMonitor.PREFS_FILE).getInt(ForegroundMonitor.KEY_LAUNCH_COUNT, 0);
        }
        return monitor.launchCount;
    }
}
