package nc.renaelcrepus.accessibility;

import com.example.libsecurity.SecurityService;

/** The scan jobs that run the antivirus engine in this process, on the thread that runs them. */
public final class ScanRunnables {

    /** Scans all installed apps and reports through {@link SecurityScanManager#scanCallback}. */
    public static final Runnable scanAllRunnable =
            () -> SecurityService.scanAllApps(BaseJunkApplication.appContext, SecurityScanManager.scanCallback);

    private ScanRunnables() {
    }
}
