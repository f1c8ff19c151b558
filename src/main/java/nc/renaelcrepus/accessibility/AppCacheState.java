package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * State of the similar-photo search of the photo clean: the groups of similar photos found so far, the
 * photos in them, the photos that matched nothing yet, and the photos chosen for deletion.
 */
public final class AppCacheState {
    public static final AppCacheState INSTANCE = new AppCacheState();

    /** The groups of similar photos, in the order they were found. */
    public static final CopyOnWriteArrayList<PhotoHeadItem> tasks = new CopyOnWriteArrayList<>();
    /** Every photo that sits in a group. */
    public static final CopyOnWriteArrayList<FileInfo> items = new CopyOnWriteArrayList<>();
    /** The photos chosen for deletion. */
    public static final CopyOnWriteArrayList<FileInfo> selectedItems = new CopyOnWriteArrayList<>();
    /** Scanned photos that matched no other photo yet. */
    public static final CopyOnWriteArrayList<FileInfo> duplicates = new CopyOnWriteArrayList<>();
    /** Total size in bytes of the photos in groups. */
    public static long timestamp;
    public static ProgressListener listener;

    /** The similar-photo screen: a photo was tapped, or the selection changed. */
    public interface ProgressListener {
        /** The photo at this index of {@link #items} was tapped. */
        void onProgress(int index);

        void onCleaned(long selectedSize, int selectedCount);
    }

    private AppCacheState() {
    }

    /** The groups as list items for the adapter. */
    public static ArrayList<AbstractFlexibleItem<?>> getTasks() {
        ArrayList<AbstractFlexibleItem<?>> groups = new ArrayList<>();
        for (PhotoHeadItem group : tasks) {
            groups.add(group);
        }
        return groups;
    }

    /** Takes the waiting photos similar to the given one out of {@link #duplicates}; null when there is none. */
    public static List<FileInfo> findSimilar(FileInfo file) {
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<FileInfo> similar = null;
        for (FileInfo other : duplicates) {
            if (ImageHashComparator.INSTANCE.isSimilar(file, other)) {
                if (similar == null) {
                    similar = new ArrayList<>();
                }
                similar.add(other);
            }
        }
        if (similar != null) {
            duplicates.removeAll(similar);
        }
        return similar;
    }

    public static long sumSelectedSize() {
        long total = 0L;
        for (FileInfo file : selectedItems) {
            total += file.size;
        }
        return total;
    }
}
