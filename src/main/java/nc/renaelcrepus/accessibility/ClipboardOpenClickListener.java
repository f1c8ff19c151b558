/*
 * Click handler that opens the clipboard manager screen using the activity held by the given
 * HotToolDelegate.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardOpenClickListener implements View.OnClickListener {
    public final HotToolDelegate host;

    public ClipboardOpenClickListener(HotToolDelegate hotToolDelegate) {
        this.host = hotToolDelegate;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read from the delegate at click time, not at construction, so whatever
        // the delegate holds when the click happens is used.
        Activity activity = this.host.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 603979776 is 0x24000000, which is FLAG_ACTIVITY_SINGLE_TOP plus FLAG_ACTIVITY_CLEAR_TOP,
        // so an existing clipboard screen in the task is brought forward instead of a second copy
        // being stacked.
        activity.startActivity(new Intent(activity, ClipboardManagerActivity.class).addFlags(603979776));
    }
}
