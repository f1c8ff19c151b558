/*
 * Offers the call assistant feature as a once-a-day dialog task. shouldShow lets the task run only
 * while CallAssistantManager still reports missing permissions and the time saved under
 * AppConstants.TAG falls on an earlier calendar day; process then shows the dialog and saves the
 * current time under that key, which makes later same-day checks return false. The close icon and
 * the main button both dismiss the dialog before reporting onClose or onAction, and the dismiss
 * listener reports onDismiss as well, so a callback can get two events for one tap.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.ArrayList;
import java.util.Calendar;
import androidx.appcompat.app.AlertDialog;

public final class CallAssistantDialog extends Task {

    public final String label;

    /**
     * Bound as the dialog's dismiss listener, so it runs whenever the dialog goes away, including
     * by back press and after either click handler calls dismiss.
     */
    public static final void onDialogDismissed(TaskCallback taskCallback, CallAssistantDialog callAssistantDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (taskCallback != null) {
            taskCallback.onDismiss(callAssistantDialog);
        }
    }

    public CallAssistantDialog(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = StringDecoder.decode(new byte[]{}, new byte[]{});
        new RandomNameStore(new Provider());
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
    public boolean shouldShow() {
        Context context = BaseJunkApplication.appContext;
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty list of missing permissions ends the check here, before any date is compared.
        if (((ArrayList) CallAssistantManager.INSTANCE.getMissingPermissions(context, true)).isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // A stored 0 lies decades in the past, so a value never written compares as an earlier day
        // and lets the dialog show.
        long lastShownTime = AppConstants.CONFIG_KEY.getLong(AppConstants.TAG, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastShownTime);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(currentTimeMillis);
        // Already shown today
        if (lastCalendar.get(1) == nowCalendar.get(1) && lastCalendar.get(2) == nowCalendar.get(2) && lastCalendar.get(5) == nowCalendar.get(5)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    public static final void onCloseClick(AlertDialog dialog, TaskCallback taskCallback, CallAssistantDialog callAssistantDialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        if (taskCallback != null) {
            taskCallback.onClose(callAssistantDialog);
        }
    }

    public static final void onGuideButtonClick(AlertDialog dialog, DialogBaseActivity dialogBaseActivity, TaskCallback taskCallback, CallAssistantDialog callAssistantDialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(callAssistantDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        Intent intent = new Intent(dialogBaseActivity, GuideActivity.class);
        // 603979776 is FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so an existing
        // GuideActivity is brought forward instead of stacked again.
        intent.addFlags(603979776);
        intent.putExtra(GuideActivity.extraRequestPermissions, true);
        dialogBaseActivity.startActivity(intent);
        if (taskCallback != null) {
            taskCallback.onAction(callAssistantDialog);
        }
    }

    @Override
    public void process(DialogBaseActivity dialogBaseActivity, TaskCallback taskCallback) {
        Intrinsics.checkNotNullParameter(dialogBaseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = LayoutInflater.from(dialogBaseActivity).inflate(R.layout.content_for_dialog_call_assistant, null);
        ((AppCompatImageView) view.findViewById(R.id.imageView)).setImageResource(R.drawable.png_dialog_recommend_call_assistant_phone_style);
        ((AppCompatImageView) view.findViewById(R.id.closeImageView)).setImageResource(R.drawable.svg_close_black_large);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogBaseActivity, R.style.custom_dialog);
        builder.setView(view);
        builder.setCancelable(true);
        DialogInterface.OnDismissListener listener = dialogInterface -> onDialogDismissed(taskCallback, this, dialogInterface);
        builder.setOnDismissListener(listener);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) view.findViewById(R.id.closeImageView)).setOnClickListener(clicked -> onCloseClick(dialog, taskCallback, this, clicked));
        ((Button) view.findViewById(R.id.button)).setOnClickListener(clicked -> onGuideButtonClick(dialog, dialogBaseActivity, taskCallback, this, clicked));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            BezierMath.setWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Saving the show time is what turns shouldShow false for the rest of the calendar day; it
        // is written right after show, whether or not the user acts.
        AppConstants.CONFIG_KEY.putLong(AppConstants.TAG, currentTimeMillis);
    }
}
