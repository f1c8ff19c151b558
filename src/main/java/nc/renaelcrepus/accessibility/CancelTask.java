package nc.renaelcrepus.accessibility;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the APK file scan of a client (ScanSession.notifyFinished): forgets its callback and cancels its native walk. */
public final class CancelTask implements Runnable {
    public final IBinder clientBinder;

    public CancelTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.fileTypeCallbacks.remove(this.clientBinder);
        FileTypeScanner scanner = JunkCleanService.INSTANCE.fileTypeScanners.remove(this.clientBinder);
        if (scanner != null) {
            synchronized (FileTypeScanner.Companion) {
                if (scanner.lastScanTime != -1) {
                    try {
                        NativeUtils.INSTANCE.nativeCancelScanApk(scanner.lastScanTime);
                    } catch (Throwable ignored) {
                    }
                    scanner.lastScanTime = -1;
                }
            }
        }
    }
}
