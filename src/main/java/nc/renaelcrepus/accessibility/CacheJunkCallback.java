package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/** The binder callback of a CacheJunkCleaner's scan: passes each cache folder on, and ends the scan when the service reports its end. */
public final class CacheJunkCallback extends AppJunkCallback.CleanCallbackStub {
    public final CacheJunkCleaner cleaner;
    public final BooleanHolder finished;
    public final CacheJunkCleaner.Listener listener;
    public final Runnable finishAction;

    public CacheJunkCallback(CacheJunkCleaner cleaner, BooleanHolder finished, CacheJunkCleaner.Listener listener, Runnable finishAction) {
        this.cleaner = cleaner;
        this.finished = finished;
        this.listener = listener;
        this.finishAction = finishAction;
    }

    @Override
    public void onAppJunkInfo(AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.finished.value) {
            return;
        }
        Handler handler = this.cleaner.callbackHandler;
        if (handler != null) {
            handler.post(() -> this.listener.onCacheJunkFound(appJunkInfo));
        } else {
            this.listener.onCacheJunkFound(appJunkInfo);
        }
    }

    @Override
    public void onCleanError(CleanError cleanError) {
        this.finishAction.run();
    }
}
