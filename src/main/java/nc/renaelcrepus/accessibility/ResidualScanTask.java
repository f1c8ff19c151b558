package nc.renaelcrepus.accessibility;

import android.os.IBinder;

/** Stops the rule-file junk scan of a client (ScanSession.unregisterCallback): forgets its callback and marks the scanner cancelled. */
public final class ResidualScanTask implements Runnable {
    public final IBinder clientBinder;

    public ResidualScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.appJunkCallbacks.remove(this.clientBinder);
        JunkRuleScanner scanner = JunkCleanService.INSTANCE.junkDirectoryScanners.remove(this.clientBinder);
        if (scanner != null) {
            scanner.cancelled = true;
        }
    }
}
