package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

/**
 * Client side of the clean service's storage space scan (videos, pictures, audio, documents, rarely used
 * files) that the space-clean page runs; the page starts and stops it through the service tasks.
 */
public final class JunkCleaner2 {

    /** Receives the files of the scan, on the callback handler where one was given. */
    public interface CleanListener {
        void onFileTypeInfo(FileTypeInfo fileTypeInfo);

        void onFinished();
    }

    /** Where the listener is called; null calls it on the binder thread. */
    public final Handler callbackHandler;
    /** Main-thread handler for the scan's timeout. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The binder callback of the running scan, null when none runs. */
    public CleanEngine.Stub callback;
    public boolean cancelled;

    /** Default-argument constructor: bit 1 of the mask leaves the callback handler out. */
    public JunkCleaner2(Handler callbackHandler, int mask) {
        this.callbackHandler = (mask & 1) != 0 ? null : callbackHandler;
    }
}
