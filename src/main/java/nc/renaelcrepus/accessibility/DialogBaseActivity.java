/*
 * Base activity that passes one string extra, stored under EXTRA_REFERRER, from its current intent
 * into each intent it starts or receives, and keeps track of at most one dialog at a time.
 * showDialog dismisses any earlier dialog before it stores and shows the new one, and onDestroy
 * calls dismissDialog so the tracked dialog does not outlive the activity. onNewIntent copies the
 * extra before it calls setIntent, so the value stays on the intent that getIntent returns.
 */
package nc.renaelcrepus.accessibility;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;

public abstract class DialogBaseActivity extends AppCompatActivity implements ActivityHook {
    public static final String KEY_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_REFERRER = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The dialog most recently shown through showDialog, or null once dismissDialog has run;
     * showDialog and dismissDialog both rely on this field.
     */
    public Dialog dialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the old intent here, so the copy has to happen before setIntent
        // replaces it.
        if (intent != null) {
            copyReferrerExtra(getIntent(), intent);
            setIntent(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // The extra is copied before super.startActivity, because changes made to the intent after
        // the launch would not reach the new activity.
        copyReferrerExtra(getIntent(), intent);
        super.startActivity(intent, options);
        if (DebugMode.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Same step as in startActivity, here for launches that wait for a result.
        copyReferrerExtra(getIntent(), intent);
        super.startActivityForResult(intent, requestCode);
        if (DebugMode.isDebug()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }

    }

    /**
     * The field is read into a local and cleared only after dismiss, so calling this again when no
     * dialog is tracked does nothing.
     */
    public void dismissDialog() {
        Dialog current = dialog;
        if (current != null) {
            current.dismiss();
            dialog = null;
        }
    }

    /**
     * A non-empty source value overwrites any value dest already has, and a missing or empty one
     * leaves dest unchanged. Exceptions, such as one from a null intent, are rethrown only when
     * DebugMode.isDebug() is true and are otherwise ignored.
     */
    public final void copyReferrerExtra(Intent src, Intent dest) {
        try {
            String it = src.getStringExtra(EXTRA_REFERRER);
            if (!TextUtils.isEmpty(it)) {
                dest.putExtra(EXTRA_REFERRER, it);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            if (DebugMode.isDebug()) {
                throw e;
            }
        }

    }

    /**
     * While the activity is finishing, the call does nothing and the given dialog is neither shown
     * nor stored.
     */
    public void showDialog(final Dialog dialog) {
        if (!isFinishing()) {
            dismissDialog();
            this.dialog = dialog;
            dialog.show();
        }
    }

}
