/*
 * Removes deleted files from the in-memory lists that track them, then notifies the caller.
 * deleteItems first gives the items' paths to the recycle bin, then drops the items from
 * JunkCache, AppCacheState and CompleteShowManager, and finally calls the optional callback.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.Iterator;

public final class JunkDeleter {
  public static final void deleteItems(ArrayList items, DeleteCallback callback) {
    Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
    ArrayList<String> recycledPaths = new ArrayList<>();
    for (FileInfo item : (ArrayList<FileInfo>) items) {
      recycledPaths.add(item.path);
    }

    RecycleBinManager.INSTANCE.addItems(recycledPaths);
    if (JunkCache.INSTANCE == null) {
      throw null;
    }

    Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
    StringDecoder.decode(new byte[]{}, new byte[]{});
    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}),
        CollectionUtils.joinToString(items, null, null, null, 0, null, null, 63));
    for (FileInfo item : (ArrayList<FileInfo>) items) {
      // Folder items leave the residue list only. Other items are checked against the junk, APK
      // and selected lists. A counter drops by the item's size only when remove reports that the
      // item was present, so an item absent from a list leaves that list's total unchanged.
      JunkCache.scanTime -= item.size;
      if (item.folder) {
        JunkCache.residueFiles.remove(item);
        continue;
      }

      JunkCache.junkFiles.remove(item);
      if (JunkCache.apkFiles.remove(item)) {
        JunkCache.freedBytes -= item.size;
      }

      if (JunkCache.selectedFiles.remove(item)) {
        JunkCache.totalBytes -= item.size;
      }
    }

    Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
    for (FileInfo item : (ArrayList<FileInfo>) items) {
      AppCacheState.timestamp -= item.size;
    }

    AppCacheState.items.removeAll(items);
    AppCacheState.selectedItems.removeAll(items);
    for (PhotoHeadItem group : AppCacheState.tasks) {
      Iterator<SimilarItemAdapter> it = group.items.iterator();

      while (it.hasNext()) {
        // Each group keeps only the adapters whose group is not among the deleted items. A group
        // left with none is dropped from the task list.
        if (items.contains(it.next().group)) {
          it.remove();
        }
      }

      if (group.items.isEmpty()) {
        AppCacheState.tasks.remove(group);
      }
    }

    Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
    CompleteShowManager.pendingItems.removeAll(items);
    // keep the index inside the shrunken list
    if (CompleteShowManager.currentIndex >= CompleteShowManager.pendingItems.size()) {
      // With five pending items at index 4, removing two leaves size 3 and index 2. Removing all
      // of them leaves index -1.
      CompleteShowManager.currentIndex = CompleteShowManager.pendingItems.size() - 1;
    }

    // A null callback is allowed and is skipped.
    if (callback != null) {
      callback.onComplete();
    }

  }

  public interface DeleteCallback {
    void onComplete();
  }
}
