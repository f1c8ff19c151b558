package nc.renaelcrepus.accessibility;

/** The clean service's binder while this process is bound to it (set by {@link RecycleBinServiceConnection}). */
public final class CleanerHolder {
    public static ScanSession service;

    private CleanerHolder() {
    }
}
