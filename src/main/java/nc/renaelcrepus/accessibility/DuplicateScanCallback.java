/*
 * Refreshes the duplicate-photo list once a delete finishes: onComplete posts to the activity's
 * handler, which reloads the adapter from AppCacheState.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.photovideoclean.DuplicatePhotosActivity;
import eu.davidea.flexibleadapter.FlexibleAdapter;

//重复扫描
public final class DuplicateScanCallback implements JunkDeleter.DeleteCallback {
    public final DuplicatePhotosActivity activity;

    /**
     * Replaces the adapter's items with AppCacheState.getTasks() without animation. An unset
     * adapter ends in an exception instead of a refresh.
     */
    public static final void refreshList(DuplicatePhotosActivity duplicatePhotosActivity) {
        Preconditions.checkParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FlexibleAdapter itemAdapter = duplicatePhotosActivity.adapter;
        if (itemAdapter != null) {
            AppCacheState appCacheState = AppCacheState.INSTANCE;
            itemAdapter.updateDataSet(AppCacheState.getTasks(), false);
        } else {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public DuplicateScanCallback(DuplicatePhotosActivity duplicatePhotosActivity) {
        this.activity = duplicatePhotosActivity;
    }

    @Override
    public void onComplete() {
        DuplicatePhotosActivity duplicatePhotosActivity = this.activity;
        // Posting hands the refresh to the activity's handler, so the adapter is updated on that
        // handler's thread rather than in whatever thread calls onComplete.
        duplicatePhotosActivity.handler.post(() -> refreshList(duplicatePhotosActivity));
    }
}
