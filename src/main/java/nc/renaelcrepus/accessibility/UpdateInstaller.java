/*
 * Runs an in-app update. showUpdateAlert records the current time in UpdateDownloader.preferences
 * and shows a dialog whose update button calls startDownload. startDownload skips the download
 * when UpdateDownloader.isValidApk accepts the existing file. Otherwise it swaps the button for
 * progress views, places a progress callback and a result callback in UpdateDownloader's static
 * fields, and starts the download. Installing goes through requestInstallPermission. On API 26 and
 * later without install permission, it opens an activity for the app's package URI and polls once
 * a second for up to a minute. Once permission is seen, it brings MainActivity forward and calls
 * installApk 100 ms later.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import androidx.appcompat.app.AlertDialog;

public final class UpdateInstaller {
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final UpdateInstaller INSTANCE = new UpdateInstaller();

    public static final void startDownload(final File file, final int n, final String s, final DialogBaseActivity activity, final View view, final String s2, final View view2) {
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(s2, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // An existing file that already passes the check for n and s goes straight to installation
        // with no download.
        if (UpdateDownloader.INSTANCE.isValidApk(file, n, s)) {
            UpdateInstaller.INSTANCE.requestInstallPermission(activity, file);
        } else {
            Preconditions.checkNotNullExpressionValue(view, "");
            ((Button) view.findViewById(R.id.updateButton)).setVisibility(8);
            ((TextView) view.findViewById(R.id.updateProbabilityLabel)).setVisibility(8);
            ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setVisibility(0);
            ((TextView) view.findViewById(R.id.uploadingDescLabel)).setVisibility(0);
            ((TextView) view.findViewById(R.id.uploadingLabel)).setVisibility(0);
            final class ProgressCallback extends Lambda<Unit> implements Function2<Long, Long, Unit> {
                @Override
                public Unit invoke(final Long n, final Long n2) {
                    ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setProgress((int)(100L * n / n2));
                    final String format = SizeFormatter.INSTANCE.format(n, true);
                    final String format2 = SizeFormatter.INSTANCE.format(n2, true);
                    final TextView textView = (TextView) view.findViewById(R.id.uploadingLabel);
                    final SpannableString spannableString = new SpannableString(format + "/" + format2);
                    // Colours only the characters before the slash, the bytes received so far.
                    CollectionUtils.applySpan(spannableString, R.color.primary_green, 0, format.length());
                    textView.setText(spannableString);
                    return Unit.INSTANCE;
                }

                public ProgressCallback() {
                    super(2);
                }
            }
            // These are single static slots, so a later startDownload replaces the callbacks of
            // any earlier one.
            UpdateDownloader.progressCallback = new ProgressCallback();
            final class ResultCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
                @Override
                public Unit invoke(final Boolean b, final String s) {
                    Preconditions.checkNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // On success the file goes to installation; on failure the message s is shown
                    // as a toast. Both paths then restore the dialog views so the button can be
                    // pressed again.
                    if (b) {
                        UpdateInstaller.INSTANCE.requestInstallPermission(activity, file);
                    } else {
                        Toast.makeText((Context)activity, (CharSequence)s, 0).show();
                    }
                    final UpdateInstaller instance = UpdateInstaller.INSTANCE;
                    final View downloadView = view;
                    Preconditions.checkNotNullExpressionValue(downloadView, "");
                    resetDownloadViews(instance, downloadView);
                    return Unit.INSTANCE;
                }

                public ResultCallback() {
                    super(2);
                }
            }
            UpdateDownloader.resultCallback = new ResultCallback();
            UpdateDownloader.INSTANCE.download(s2, file, n, s);
        }
    }

    /**
     * Puts the update button and label back and hides the progress views, undoing the switch made
     * in startDownload.
     */
    public static final void resetDownloadViews(final UpdateInstaller installer, final View view) {
        ((Button) view.findViewById(R.id.updateButton)).setVisibility(0);
        ((TextView) view.findViewById(R.id.updateProbabilityLabel)).setVisibility(0);
        ((ProgressBar) view.findViewById(R.id.updateProgressBar)).setVisibility(8);
        ((TextView) view.findViewById(R.id.uploadingDescLabel)).setVisibility(8);
        ((TextView) view.findViewById(R.id.uploadingLabel)).setVisibility(8);
    }

    // Polls every second until the install permission is granted, giving up after a minute.
    public static final void pollInstallPermission(final Ref.IntRef animationIndex, final Activity activity, final Handler handler, final File file) {
        Preconditions.checkNotNullParameter(animationIndex, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(handler, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.format(StringDecoder.decode(new byte[] {}, new byte[] {}), animationIndex.element);
        // The counter is only read here; the grant check alone decides whether to stop polling.
        if (activity.getPackageManager().canRequestPackageInstalls()) {
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(872415232);
            activity.startActivity(intent);
            Preconditions.format(StringDecoder.decode(new byte[] {}, new byte[] {}), animationIndex.element);
            // Installation runs 100 ms after MainActivity is started, through onPermissionGranted.
            handler.postDelayed(() -> onPermissionGranted(activity, file, animationIndex), 100L);
        } else if ((animationIndex.element += 1000) < 60000) {
            handler.postDelayed(() -> pollInstallPermission(animationIndex, activity, handler, file), 1000L);
        }
    }

    @SuppressLint({ ""})
    public final void showUpdateAlert(final DialogBaseActivity activity, final String s, final File file, final int n, final String s2) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(s, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(s2, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Records when the alert was last shown, under the key held in UpdateDownloader.logTag.
        UpdateDownloader.preferences.putLong(UpdateDownloader.logTag, System.currentTimeMillis());
        final View inflate = LayoutInflater.from((Context)activity).inflate(R.layout.dialog_update_alert, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.updateProbabilityLabel);
        final SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Colours the first three characters of the label text.
        CollectionUtils.applySpan(spannableString, R.color.primary_green, 0, 3);
        textView.setText((CharSequence)spannableString);
        final AlertDialog.Builder builder = new AlertDialog.Builder((Context)activity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        final Dialog a = builder.create();
        Preconditions.checkNotNullExpressionValue(a, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ((TextView)inflate.findViewById(R.id.versionLabel)).setText((CharSequence)Preconditions.format(StringDecoder.decode(new byte[] {}, new byte[] {}), s2));
        ((Button)inflate.findViewById(R.id.updateButton)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(final View view) {
                // The arguments are crossed: this method's s2 becomes startDownload's s, which is
                // checked against the file, and this method's s becomes the download source. The
                // inflated dialog root is passed as the view whose children are toggled.
                startDownload(file, n, s2, activity, inflate, s, view);
            }
        });
        ((AppCompatImageView)inflate.findViewById(R.id.closeImageView)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public final void onClick(final View view) {
                dismissDialog(activity, view);
            }
        });
        // The window is adjusted after the dialog is shown, passing 72, the screen width and -2 to
        // BezierMath.applyWidth; a null window skips this.
        activity.showDialog(a);
        final Window window = a.getWindow();
        if (window != null) {
            BezierMath.applyWidth(72, UiUtils.getScreenWidth(), window, -2);
        }
    }

    public final void requestInstallPermission(final Activity activity, final File file) {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Below API 26, or when installs are already allowed, control falls through to installApk
        // directly.
        if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
            try {
                final Intent intent = new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}));
                intent.setData(Uri.parse(Preconditions.format(StringDecoder.decode(new byte[] {}, new byte[] {}), activity.getPackageName())));
                activity.startActivity(intent);
                final Handler handler = new Handler(Looper.getMainLooper());
                final Ref.IntRef animationIndex = new Ref.IntRef();
                // A fresh counter at 0 gives each permission request its own one-minute polling
                // budget; the same handler is passed on so each retry posts to the main looper.
                handler.postDelayed(() -> pollInstallPermission(animationIndex, activity, handler, file), 1000L);
            } catch (Exception e) {
                // If starting the permission activity fails, the trace is printed and nothing is
                // installed or polled.
                e.printStackTrace();
            }
            // Returning here keeps installApk from running before permission is granted; the
            // poller calls it later.
            return;
        }
        installApk(activity, file);
    }

    public static final void onPermissionGranted(final Activity activity, final File file, final Ref.IntRef animationIndex) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(file, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(animationIndex, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Installation is delegated to the shared singleton.
        INSTANCE.installApk(activity, file);
        Preconditions.format(StringDecoder.decode(new byte[] {}, new byte[] {}), animationIndex.element);
    }

    public static final void dismissDialog(final DialogBaseActivity activity, final View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The clicked view is not needed; the activity dismisses whatever dialog it is showing.
        activity.dismissDialog();
    }

    public final void installApk(final Context context, final File file) {
        try {
            final Intent intent = new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? AppFileProvider.getUri(file) : Uri.fromFile(file),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            intent.addFlags(872415232);
            intent.addFlags(1);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the installer is printed and swallowed, so callers get no
            // signal.
            e.printStackTrace();
        }
    }
}
