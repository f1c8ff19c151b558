/*
 * Opens the download cleaner screen when a view is clicked, starting it from the activity held by
 * the owning HotToolDelegate.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerClickListener implements View.OnClickListener {
    public final HotToolDelegate owner;


    @Override
    public final void onClick(View v) {
        // The activity is read from the delegate when the click happens, not when the listener is
        // built, so it reflects the delegate's current value.
        HotToolDelegate hotToolDelegate = owner;
        Activity activity = hotToolDelegate.activity;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(new Intent(activity, DownloadCleanerActivity.class).addFlags(603979776));
    }

    public DownloadCleanerClickListener(HotToolDelegate owner) {
        this.owner = owner;
    }
}
