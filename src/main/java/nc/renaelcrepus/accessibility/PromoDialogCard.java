/*
 * Shows a promotional dialog that offers the app lock feature, at most once per calendar day.
 * process builds and shows the dialog and stores the show time in Constants3.settings, and
 * shouldShow reads that time back to decide whether to show again. Three static handlers are wired
 * to the close icon, the confirm button and the dialog's dismiss listener, and each forwards its
 * event to the optional TaskCallback.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

import java.util.Calendar;
import androidx.appcompat.app.AlertDialog;

public final class PromoDialogCard extends Task {
    public final String label = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void process(DialogBaseActivity dialogActivity, TaskCallback callback) {
        Intrinsics.checkParameterIsNotNull(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpannableString spannable = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String targetPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        int targetLength = targetPrefix.length();
        // Styles characters from 0 up to the prefix length, so only the leading part of the title
        // gets the span; the prefix must not be longer than the spannable text, or setting the
        // span fails.
        CollectionUtils.applyStyleSpan(spannable, 0, targetLength);
        View promoView = LayoutInflater.from(dialogActivity).inflate(R.layout.content_for_dialog_app_lock, null);
        ((TextView) promoView.findViewById(R.id.title)).setText(spannable);
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity, R.style.custom_dialog);
        builder.setView(promoView);
        builder.setCancelable(true);
        // Both buttons call dismiss(), which also fires this listener, so a callback receives
        // onDismiss in addition to onClose or onAction.
        DialogInterface.OnDismissListener onDismissListener = dialog -> onDismiss(callback, this, dialog);
        builder.setOnDismissListener(onDismissListener);
        AlertDialog promoDialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(promoDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((AppCompatImageView) promoView.findViewById(R.id.closeImageView))
                .setOnClickListener(v -> onCloseClick(promoDialog, callback, this, v));
        ((Button) promoView.findViewById(R.id.button))
                .setOnClickListener(v -> onConfirmClick(promoDialog, dialogActivity, callback, this, v));
        promoDialog.show();
        // The window is sized only after show(). getWindow() can return null, and then the default
        // size stays; -2 equals Android's WRAP_CONTENT constant.
        Window window = promoDialog.getWindow();
        if (window != null) {
            BezierMath.applyWindowLayout(48, UiUtils.getScreenWidth(), window, -2);
        }

        // Records when the card was last shown, so shouldShow returns false for the rest of this
        // calendar day.
        long currentTimeMillis = System.currentTimeMillis();
        Constants3.settings.putLong(Constants3.label, currentTimeMillis);
    }

    // Shown at most once per calendar day.
    @Override
    public boolean shouldShow() {
        // A pending login suppresses the card completely, whatever the stored time.
        if (!PrefsStore.hasPendingLogin()) {
            long currentTime = System.currentTimeMillis();
            // The default 0 means no show has been recorded; its day never equals the current day,
            // so the first check returns true.
            long lastTriggerTime = Constants3.settings.getLong(Constants3.label, 0L);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(currentTime);
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(lastTriggerTime);
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH in the default time
            // zone. A show at 23:50 followed by a check at 00:10 differs in day, so the card shows
            // again after only twenty minutes.
            if (nowCalendar.get(1) != lastCalendar.get(1) || nowCalendar.get(2) != lastCalendar.get(2)
                    || nowCalendar.get(5) != lastCalendar.get(5)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return true;
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        return false;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getSummary() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void onConfirmClick(AlertDialog dialog, DialogBaseActivity activity, TaskCallback callback,
                                            PromoDialogCard card, View view) {
        Intrinsics.checkParameterIsNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkParameterIsNotNull(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Dismisses first, then opens the app lock screen, then reports the action; a null
        // callback is skipped.
        dialog.dismiss();
        AppLockHelper.openAppLock(activity);
        if (callback != null) {
            callback.onAction(card);
        }

    }

    public static final void onDismiss(TaskCallback callback, PromoDialogCard card, DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callback != null) {
            callback.onDismiss(card);
        }

    }

    public static final void onCloseClick(AlertDialog dialog, TaskCallback callback, PromoDialogCard card, View view) {
        Intrinsics.checkParameterIsNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkParameterIsNotNull(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike confirm, this only dismisses the dialog and reports onClose; it opens nothing.
        dialog.dismiss();
        if (callback != null) {
            callback.onClose(card);
        }

    }

    public PromoDialogCard(String name) {
        super(name);
        Intrinsics.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
