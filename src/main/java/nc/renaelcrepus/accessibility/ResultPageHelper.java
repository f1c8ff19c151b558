/*
 * Helpers that leave a screen. openUrl builds an intent whose action and URI prefix come from
 * StringDecoder, appends the given string to the prefix and starts it. showSafeResult opens the
 * done page with the antivirus title and safe subtitle, then finishes the calling activity.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

public final class ResultPageHelper {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final boolean openUrl(DialogBaseActivity dialogBaseActivity, String str) {
        Preconditions.checkNotNullParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Any exception from parsing or starting, such as ActivityNotFoundException when nothing
        // handles the intent, makes the method return false instead of throwing.
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), str)));
            dialogBaseActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final void showSafeResult(Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.setTitle(CollectionUtils.getString(R.string.antivirus_title));
        doneParam.setSubtitle(CollectionUtils.getString(R.string.antivirus_done_safe));
        DonePageUtils.INSTANCE.startPreActivityNoResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Finishing after the done page is started removes the caller from the back stack, so
        // going back from the result does not return to it.
        activity.finish();
    }
}
