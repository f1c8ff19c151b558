/*
 * Opens the clipboard manager screen from the activity held by the HotToolDelegate given at
 * construction, reusing an existing instance of that screen rather than stacking a new copy.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardClickListener implements View.OnClickListener {

    public final HotToolDelegate host;

	@Override
	public final void onClick(View view) {
        Activity activity = this.host.activity;
        // The activity is read from the delegate at click time, not at construction, so it must be
        // non-null when the view is clicked or the check throws.
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, ClipboardManagerActivity.class).addFlags(67108864).addFlags(536870912));
	}

	public ClipboardClickListener(HotToolDelegate hotToolDelegate) {
		this.host = hotToolDelegate;
	}
}
