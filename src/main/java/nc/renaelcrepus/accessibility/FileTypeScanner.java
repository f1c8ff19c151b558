/*
 * Holds the setup for a storage scan: a callback for each found item or error, the application
 * context, a value derived from the external storage root path, a list for collected paths, and
 * the last scan time. Only construction is shown. Construction reads the shared application
 * context, so that must be set before a scanner is built.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileTypeScanner {

    public final ScanCallback listener;

    /**
     * Results reach the owner through this callback: onFileFound for each item and onError for
     * each failure.
     */
    public interface ScanCallback {
        void onFileFound(FileTypeInfo item);

        void onError(CleanError error);
    }

    public final Context context;

    public final String storagePath;

    public final List<String> foundPaths;

    public long lastScanTime;

    public static final String
            KEY_PRIMARY = StringDecoder.decode(new byte[]{}, new byte[]{}),
            KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{}),
            KEY_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{}),
            KEY_QUATERNARY = StringDecoder.decode(new byte[]{}, new byte[]{});


    public static final Companion Companion = new Companion(null);


    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }

    public static final String[] EMPTY_PATHS = new String[]{};

    public FileTypeScanner(ScanCallback listener) {
        Preconditions.requireNonNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;

        // Construction fails at checkNotNull if the shared application context has not been set
        // yet.
        Context appContext = BaseJunkApplication.appContext;
        Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = appContext;

        StringBuilder builder = new StringBuilder();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Preconditions.checkNotNull(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder pathBuilder = builder.append(externalStorageDirectory.getPath());
        // storagePath stores what HashUtils.hash returns for the external storage root path, not
        // the raw path itself.
        this.storagePath = HashUtils.hash(new byte[]{-1}, new byte[]{}, pathBuilder);
        this.foundPaths = new ArrayList<String>();
        this.lastScanTime = -1;
    }
}
