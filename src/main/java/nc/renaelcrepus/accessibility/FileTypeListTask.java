package nc.renaelcrepus.accessibility;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the junk-file scan of a client (ScanSession.clearListener): forgets its callback and cancels its native walk. */
public final class FileTypeListTask implements Runnable {
    public final IBinder clientBinder;

    public FileTypeListTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.appJunkCallbacks.remove(this.clientBinder);
        JunkScanner2 scanner = JunkCleanService.INSTANCE.cacheScanners.remove(this.clientBinder);
        if (scanner != null) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.scanStartTime);
            } catch (Throwable ignored) {
            }
            scanner.scanStartTime = -1L;
        }
    }
}
