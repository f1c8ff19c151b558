/*
 * Decides whether to prompt the user to run an antivirus scan, and shows that prompt as a dialog.
 * shouldShow reads two stored timestamps: the last scan time and the last time this dialog was
 * shown. process builds and shows the dialog and writes the shown time, which shouldShow later
 * reads. The three static handlers pass the close, scan-button and dismiss events to the optional
 * TaskCallback. The scan button also opens AntiVirusScanActivity.
 */
package nc.renaelcrepus.accessibility;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.Calendar;
import androidx.appcompat.app.AlertDialog;

public final class AntiVirusDialogTask extends Task {

    public final String key = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AntiVirusDialogTask(String str) {
        super(str);
    }

    /**
     * Returns false while a scan is recent or the dialog was already shown today. A missing
     * preference reads as 0, so on first run both checks pass and the result is true.
     */
    @Override
    public boolean shouldShow() {
        // 172800000 ms = 2 days
        if (System.currentTimeMillis() - ScanPrefs.prefs.getLong(ScanPrefs.KEY_SCAN_TIME, 0L) <= 172800000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // This value is written by process when the dialog is displayed.
        long lastShownTime = ScanConstants.PREFS.getLong(ScanConstants.TAG, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(lastShownTime);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(currentTimeMillis);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH in the default time zone.
        // The limit is per calendar day, not per 24 hours. For example, a dialog shown at 23:50
        // may show again at 00:10.
        if ((instance.get(1) == instance2.get(1) && instance.get(2) == instance2.get(2) && instance.get(5) == instance2.get(5))) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void process(DialogBaseActivity dialogBaseActivity, TaskCallback taskCallback) {
        View inflate = LayoutInflater.from(dialogBaseActivity).inflate(R.layout.content_for_dialog_antivirus, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBaseActivity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        // This listener also runs after the explicit dismiss() calls in the click handlers. So a
        // callback gets onClose or onAction first and then onDismiss. A back-key cancel gets only
        // onDismiss.
        builder.setOnDismissListener((dialogInterface) -> AntiVirusDialogTask.onDismiss(taskCallback, this, dialogInterface));
        // The dialog is created before the click listeners are wired so that both lambdas can
        // capture it and dismiss it.
        final AlertDialog create = builder.create();
        ((AppCompatImageView) inflate.findViewById(R.id.closeImageView)).setOnClickListener((v) -> AntiVirusDialogTask.onCloseClick(create, taskCallback, this, v));
        ((Button) inflate.findViewById(R.id.button)).setOnClickListener((v) -> AntiVirusDialogTask.onPositiveClick(create, dialogBaseActivity, taskCallback, this, v));

        create.show();
        Window window = create.getWindow();
        if (window != null) {
            HashUtils.applyLayout(48, UiUtils.getScreenWidth(), window, -2);
        }
        // Recording the time here means the same-day check in shouldShow suppresses further
        // prompts until the date changes.
        long systemClock = System.currentTimeMillis();
        ScanConstants.PREFS.putLong(ScanConstants.TAG, systemClock);
    }

    /**
     * Dismisses before starting the scan activity; the callback may be null and is then skipped.
     */
    public static final void onPositiveClick(AlertDialog alertDialog, DialogBaseActivity mainActivity, TaskCallback dialogCallback, AntiVirusDialogTask dialogTask, View view) {
        alertDialog.dismiss();
        mainActivity.startActivity(new Intent(mainActivity, AntiVirusScanActivity.class));
        if (dialogCallback != null) {
            dialogCallback.onAction(dialogTask);
        }
    }

    public static final void onDismiss(TaskCallback dialogCallback, AntiVirusDialogTask dialogTask, DialogInterface dialogInterface) {
        if (dialogCallback != null) {
            dialogCallback.onDismiss(dialogTask);
        }
    }

    public static final void onCloseClick(AlertDialog alertDialog, TaskCallback dialogCallback, AntiVirusDialogTask dialogTask, View view) {
        alertDialog.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onClose(dialogTask);
        }
    }
}
