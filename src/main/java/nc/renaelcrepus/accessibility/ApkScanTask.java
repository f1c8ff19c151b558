package nc.renaelcrepus.accessibility;

import android.os.IBinder;

import com.oh.clean.NativeUtils;

/** Stops the app-cache junk scan of a client (ScanSession.detachClient): forgets its callback and cancels its native walk. */
public final class ApkScanTask implements Runnable {
    public final IBinder clientBinder;

    public ApkScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.appJunkCallbacks.remove(this.clientBinder);
        JunkScanner scanner = JunkCleanService.INSTANCE.appJunkScanners.remove(this.clientBinder);
        if (scanner != null) {
            try {
                NativeUtils.INSTANCE.nativeCancelScanAppCache(scanner.lastScanTime);
            } catch (Throwable ignored) {
            }
            scanner.lastScanTime = -1L;
        }
    }
}
