/*
 * Once junk deletion completes, posts a refresh of both the photo pager and the navigation list to
 * the activity's handler. Both then redraw from the changed data on that handler's thread rather
 * than on the thread that reported completion.
 */
package nc.renaelcrepus.accessibility;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;
import com.oh.app.modules.photovideoclean.CompleteShowActivity.PhotoPagerAdapter;

public final class PhotoCleanCompleteCallback implements JunkDeleter.DeleteCallback {
    public final CompleteShowActivity activity;
    public PhotoCleanCompleteCallback(CompleteShowActivity activity) {
        this.activity = activity;
    }

    public static final void refreshAdapters(CompleteShowActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PhotoPagerAdapter pagerAdapter = activity.photoPagerAdapter;
        // An adapter that is still unset raises an uninitialized-property error instead of being
        // skipped. The pager is always notified before the navigation list.
        if (pagerAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        pagerAdapter.notifyDataSetChanged();
        RecyclerView.Adapter navigationAdapter = activity.navigationAdapter;
        if (navigationAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        navigationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        CompleteShowActivity activity = this.activity;
        activity.handler.post(() -> refreshAdapters(activity));
    }
}
