/*
 * Holds a callback for found files and errors, the application context, and a timestamp that
 * starts at -1.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class LargeFileScanner {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final ScanCallback listener;
    public final Context context;
    public long lastTimestamp;

    public interface ScanCallback {
        void onFileFound(FileTypeInfo info);

        void onError(CleanError error);
    }

    public LargeFileScanner(ScanCallback listener) {
        Preconditions.checkParameterNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        Context appContext = BaseJunkApplication.appContext;
        // Construction fails if the application context has not been set yet, so the scanner must
        // be created after it is.
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        // -1 lies outside the range of millisecond epoch times, so it cannot be mistaken for a
        // recorded time.
        this.lastTimestamp = -1L;
    }
}
