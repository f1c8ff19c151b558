package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;

/**
 * Client of the clean service's app-cache scan (ScanSession.attachClient) that JunkScanManager starts: the
 * binder callback of the running scan, and where its finds are passed on.
 */
public final class CacheJunkCleaner {

    /** Receives the cache folders the scan finds, on the callback handler where one was given. */
    public interface Listener {
        void onCacheJunkFound(AppJunkInfo appJunkInfo);

        void onCacheScanFinished();
    }

    /** Where the listener is called; null calls it on the binder thread. */
    public final Handler callbackHandler;
    /** Main-thread handler for the scan's timeout. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The binder callback of the running scan, null when none runs. */
    public AppJunkCallback.CleanCallbackStub scanTask;

    /** Default-argument constructor: bit 1 of the mask leaves the callback handler out. */
    public CacheJunkCleaner(Handler callbackHandler, int mask) {
        this.callbackHandler = (mask & 1) != 0 ? null : callbackHandler;
    }
}
