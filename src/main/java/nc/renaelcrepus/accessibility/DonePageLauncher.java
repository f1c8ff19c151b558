/*
 * Passes done-page data through a static field, then starts the done-page activity without a
 * transition animation.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.donepage.DonePageLitePreActivity;

public final class DonePageLauncher {
    public static BaseInfo pendingData;

    public static final void launch(Activity activity, BaseInfo donePageData) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(donePageData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data is stored statically, not in the intent. A second launch before the page reads
        // it overwrites the first value.
        pendingData = donePageData;
        Intent intent = new Intent(activity, DonePageLitePreActivity.class);
        // The two values are Intent.FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP.
        intent.addFlags(67108864 | 536870912);
        activity.startActivity(intent);
        // Passing 0 for both arguments turns off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }
}
