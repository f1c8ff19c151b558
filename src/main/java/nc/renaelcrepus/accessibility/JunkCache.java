/*
 * Process-wide holder for scan results: static counters plus four copy-on-write lists of FileInfo.
 * Copy-on-write lists let one thread iterate while another writes, and each iteration sees a
 * snapshot. The getters return ArrayList copies, so callers can change them without touching the
 * shared lists. groupByDirectory buckets the junk list by parent folder.
 */
package nc.renaelcrepus.accessibility;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class JunkCache {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final JunkCache INSTANCE = new JunkCache();
    public static long totalBytes;
    public static long freedBytes;
    public static long scanTime;
    /**
     * Atomic, so a change made by one thread is visible to the others.
     */
    public static AtomicBoolean scanning = new AtomicBoolean(false);

    public static final CopyOnWriteArrayList<FileInfo> junkFiles = new CopyOnWriteArrayList<FileInfo>();
    public static final CopyOnWriteArrayList<FileInfo> residueFiles = new CopyOnWriteArrayList<FileInfo>();
    public static CopyOnWriteArrayList<FileInfo> apkFiles = new CopyOnWriteArrayList<FileInfo>();
    public static CopyOnWriteArrayList<FileInfo> selectedFiles = new CopyOnWriteArrayList<FileInfo>();


    /**
     * A LinkedHashMap keeps folders in first-seen order: paths /a/x, /b/y and /a/z give {/a: [x,
     * z], /b: [y]}. A path with no parent makes getParent return null, which is passed to the null
     * check.
     */
    public final Map<String, List<FileInfo>> groupByDirectory() {
        List<FileInfo> files = junkFiles;
        Map<String, List<FileInfo>> result = new LinkedHashMap<>();
        for (FileInfo f : files) {
            String dir = new File(f.path).getParent();
            Preconditions.checkNotNullExpressionValue(dir, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<FileInfo> bucket = result.get(dir);
            if (bucket == null) {
                bucket = new ArrayList<>();
                result.put(dir, bucket);
            }
            bucket.add(f);
        }
        return result;
    }

    public final ArrayList<FileInfo> getJunkFiles() {
        return new ArrayList<>(junkFiles);
    }

    public final ArrayList<FileInfo> getSelectedFiles() {
        return new ArrayList<>(selectedFiles);
    }

    public interface ScanListener {
        void onScanStarted();

        void onScanFinished();
    }
}
