package nc.renaelcrepus.accessibility;

import android.app.AlertDialog;

/**
 * The antivirus detail page's warning that private apps stay unprotected (shown when the user declines to
 * open the app lock): its positive button opens the app lock after all.
 */
public final class DangerWarningDialog {
    public final DialogBaseActivity activity;

    public DangerWarningDialog(DialogBaseActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
    }

    public final void show() {
        DialogBaseActivity activity = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), (dialog, which) -> AppLockHelper.openAppLock(activity));
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), (dialog, which) -> activity.dismissDialog());
        builder.setCancelable(true);
        activity.showDialog(builder.create());
    }
}
