/*
 * Opens SpaceCleanActivity from the owning HotToolDelegate's activity. The activity is read at
 * click time, not when the listener is built.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanClickListener implements View.OnClickListener {
    public final HotToolDelegate owner;

    @Override
    public final void onClick(View view) {
        HotToolDelegate hotToolDelegate = this.owner;
        Activity activity = hotToolDelegate.activity;
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An explicit intent that names SpaceCleanActivity directly, so no intent filter is
        // involved.
        Intent addFlags = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
        Preconditions.checkExpressionValueIsNotNull(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(addFlags);
    }

    public SpaceCleanClickListener(HotToolDelegate hotToolDelegate) {
        this.owner = hotToolDelegate;
    }
}
