package nc.renaelcrepus.accessibility;

import android.os.IBinder;

/** Stops the app storage scan of a client (ScanSession.unregisterObserver): forgets its callback and stops the scanner loading more apps. */
public final class AppCacheScanTask implements Runnable {
    public final IBinder clientBinder;

    public AppCacheScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.appStorageCallbacks.remove(this.clientBinder);
        AppStorageScanner scanner = JunkCleanService.INSTANCE.appStorageScanners.remove(this.clientBinder);
        if (scanner != null) {
            scanner.scanning = true;
        }
    }
}
