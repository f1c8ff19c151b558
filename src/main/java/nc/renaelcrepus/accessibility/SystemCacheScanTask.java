package nc.renaelcrepus.accessibility;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the storage space scan of a client (ScanSession.removeWatcher): forgets its callback and cancels its native walk. */
public final class SystemCacheScanTask implements Runnable {
    public final IBinder clientBinder;

    public SystemCacheScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.fileTypeCallbacks.remove(this.clientBinder);
        LargeFileScanner scanner = JunkCleanService.INSTANCE.largeFileScanners.remove(this.clientBinder);
        if (scanner != null) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanSpace(scanner.lastTimestamp);
            } catch (Throwable ignored) {
            }
            scanner.lastTimestamp = -1L;
        }
    }
}
