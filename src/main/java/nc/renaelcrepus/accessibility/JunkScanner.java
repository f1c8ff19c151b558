/*
 * Holds everything a junk scan is given: the task, a listener for results and errors, the
 * application context, a compiled pattern and a storage path. The constructor also sets
 * lastScanTime to -1. ScanListener reports each AppJunkInfo found and each CleanError.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.regex.Pattern;

public final class JunkScanner {

    public final JunkScanTask cleanTask;

    public final ScanListener listener;

    public final Context context;
    public final String storagePath;
    public final Pattern pattern;

    /**
     * Set to -1L by the constructor; the field is public and not final, so other code can replace
     * the value.
     */
    public long lastScanTime;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public JunkScanner(JunkScanTask cleanTask, ScanListener listener) {
        Preconditions.checkNotNullParameter(cleanTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.cleanTask = cleanTask;
        this.listener = listener;
        // The context comes from the static BaseJunkApplication.appContext, so that field has to
        // be set before any JunkScanner is created.
        Context appContext = BaseJunkApplication.appContext;
        Preconditions.checkNotNullExpressionValue(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;
        // The pattern is compiled once per instance, so each match made through this instance can
        // reuse it without recompiling.
        this.pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Preconditions.checkNotNullExpressionValue(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The path is the external storage directory's path with a decoded suffix appended by
        // StringBuilderHelper.
        this.storagePath = StringBuilderHelper.appendDecoded(new byte[]{-72}, new byte[]{-105, -59}
                , (new StringBuilder()).append(externalStorageDirectory.getPath()));
        this.lastScanTime = -1L;
    }

    public interface ScanListener {
        void onJunkFound(AppJunkInfo info);
        void onCleanError(CleanError error);

    }
}
