/*
 * Opens the download cleaner screen when clicked, starting it from the activity that the delegate
 * holds.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerClickListener2 implements View.OnClickListener {
    public final HotToolDelegate holder;

    @Override
    public final void onClick(View view) {
        Activity activity = this.holder.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 603979776 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP, so an existing instance
        // is reused and anything above it is cleared.
        activity.startActivity(new Intent(activity, DownloadCleanerActivity.class).addFlags(603979776));
    }

    public DownloadCleanerClickListener2(HotToolDelegate hotToolDelegate) {
        this.holder = hotToolDelegate;
    }
}
