package nc.renaelcrepus.accessibility;

import com.oh.clean.data.AppStorageInfo;

/** Hands one app's storage numbers to the scan callback of a JunkCleanManager on its callback handler. */
public final class ReportStorageTask implements Runnable {
    public final JunkCleanManager.ScanResultCallback callback;
    public final AppStorageInfo info;

    public ReportStorageTask(JunkCleanManager.ScanResultCallback callback, AppStorageInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public final void run() {
        this.callback.scanCallback.onAppScanned(this.info);
    }
}
