package nc.renaelcrepus.accessibility;

import android.os.Handler;

/** Ends a CacheJunkCleaner's scan once (on the service's end report, a failed call or the timeout) and tells its listener. */
public final class CacheScanFinisher implements Runnable {
    public final CacheJunkCleaner cleaner;
    public final BooleanHolder finished;
    public final CacheJunkCleaner.Listener listener;

    public CacheScanFinisher(CacheJunkCleaner cleaner, BooleanHolder finished, CacheJunkCleaner.Listener listener) {
        this.cleaner = cleaner;
        this.finished = finished;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (this.finished.value) {
            return;
        }
        this.finished.value = true;
        this.cleaner.handler.removeCallbacksAndMessages(null);
        this.cleaner.scanTask = null;
        Handler handler = this.cleaner.callbackHandler;
        if (handler != null) {
            handler.post(() -> this.listener.onCacheScanFinished());
        } else {
            this.listener.onCacheScanFinished();
        }
    }
}
