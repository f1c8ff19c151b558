/*
 * Keeps one shared static list of file items and a current position, and opens
 * CompleteShowActivity over them. launch replaces the list's contents and the index before it
 * starts the screen, so getPendingCount and getCurrentItem reflect the latest launch. Before any
 * launch the list is empty, and getCurrentItem then throws IndexOutOfBoundsException.
 */
package nc.renaelcrepus.accessibility;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompleteShowManager {
    public static final CompleteShowManager INSTANCE = null;
    public static final CopyOnWriteArrayList<FileInfo> pendingItems = new CopyOnWriteArrayList<>();
    public static int currentIndex;

    public static final int getPendingCount() {
        return pendingItems.size();
    }

    public static final FileInfo getCurrentItem() {
        Object obj = pendingItems.get(currentIndex);
        Preconditions.checkExists(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (FileInfo) obj;
    }

    public static final void launch(DialogBaseActivity activity, ArrayList<FileInfo> items, int index) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CopyOnWriteArrayList<FileInfo> pending = pendingItems;
        pending.clear();
        pending.addAll(items);
        // The index is stored unchecked and must fall inside items, or getCurrentItem will throw
        // when it reads it.
        currentIndex = index;
        Intent intent = new Intent(activity, CompleteShowActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }
}
