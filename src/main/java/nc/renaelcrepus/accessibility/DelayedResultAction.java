/*
 * Takes the result of a check as a five-argument callback (success flag, version, file, version
 * code and changelog) and shows it no sooner than 1.5 seconds after the check began. invoke
 * captures the arguments together with the layout, view and activity given to the constructor. It
 * then posts showResult to a Handler on the calling thread's looper. showResult removes the
 * temporary view, makes the window touchable again and dismisses the dialog. It then either opens
 * the update prompt or shows a toast.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

public final class DelayedResultAction extends Lambda<Unit> implements Function5<Boolean, String, File, Integer, String, Unit> {
    public final long startTime;
    public final ConstraintLayout layout;
    public final View view;
    public final DialogBaseActivity activity;

    public DelayedResultAction(long startTime, ConstraintLayout layout, View view, DialogBaseActivity activity) {
        super(5);
        this.startTime = startTime;
        this.layout = layout;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean success, final String version, final File apkFile, final Integer versionCode, final String changelog) {
        boolean succeeded = success;
        int code = versionCode;
        Preconditions.checkNotNull(version, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(changelog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Handler handler = new Handler();
        // The delay is the time elapsed since startTime, but never less than 1500 ms: 400 ms
        // elapsed gives 1500, and 2000 ms elapsed gives 2000.
        long delay = System.currentTimeMillis() - startTime;
        if (delay <= 1500L) {
            delay = 1500L;
        }

        ConstraintLayout layoutRef = layout;
        View viewRef = view;
        DialogBaseActivity dialog = activity;
        handler.postDelayed(() -> showResult(layoutRef, viewRef, dialog, succeeded, version, apkFile, code, changelog), delay);
        return Unit.INSTANCE;
    }

    public static final void showResult(ConstraintLayout layout, View sview, DialogBaseActivity dialog, boolean success, String version, File apkFile, int versionCode, String changelog) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(version, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(changelog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        layout.removeView(sview);
        // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so clearing it lets the window
        // receive touches again.
        dialog.getWindow().clearFlags(16);
        dialog.dismissDialog();
        if (success) {
            UpdateInstaller installer = UpdateInstaller.INSTANCE;
            // The success branch needs apkFile, so it is checked here before it is handed to the
            // installer.
            Preconditions.requireNotNull(apkFile);
            installer.showUpdateAlert(dialog, version, apkFile, versionCode, changelog);
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        }
    }
}
