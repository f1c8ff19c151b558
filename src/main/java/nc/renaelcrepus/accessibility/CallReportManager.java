/*
 * Ends incoming calls through reflective telephony calls, records each successful hang-up in a
 * stored blocked list, and surfaces that list through a notification and a report screen. A
 * successful endCall2 starts a thread running recordBlockedNumber, which prepends an item to the
 * list stored under CallAssistantManager.keyBlocked and, when the tip setting allows, posts
 * showReportNotification to the main looper. postReportActivity looks up the contact on the
 * calling thread and then starts CallReportActivity from the main looper. blockUnknownCaller hangs
 * up only when ContactLookup finds no name, and the state shared between calls lives in the
 * MmkvStore named by CallAssistantManager.prefsName.
 */
package nc.renaelcrepus.accessibility;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CallReportManager {
    public static final String TAG = StringDecoder.decode(new byte[0], new byte[0]);
    /**
     * Shared instance; the static blockUnknownCaller calls endCall2 through it.
     */
    public static final CallReportManager INSTANCE = new CallReportManager();

    /**
     * Builds a view intent whose URI is the number inserted into a decoded format string, then
     * starts it from the given context; callNumber uses this as its first choice.
     */
    public final void startDialer(Context context, String number) {
        Intent intent = new Intent(StringDecoder.decode(new byte[0], new byte[0]));
        intent.setData(Uri.parse(Preconditions.format(StringDecoder.decode(new byte[0], new byte[0]), number)));
        // Launch flags are added only when the context is not an Activity, such as the application
        // context, so Activity callers start the screen with default flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(872415232);
        }
        context.startActivity(intent);
    }

    /**
     * Builds and starts an intent in the same way as startDialer; callNumber falls back to it when
     * startDialer throws or the permission check fails.
     */
    public final void dialNumber(Context context, String number) {
        Intent intent = new Intent(StringDecoder.decode(new byte[0], new byte[0]));
        intent.setData(Uri.parse(Preconditions.format(StringDecoder.decode(new byte[0], new byte[0]), number)));
        if (!(context instanceof Activity)) {
            intent.addFlags(872415232);
        }
        context.startActivity(intent);
    }

    /**
     * Chooses a hang-up path by SDK level and returns whether it worked; only on success does it
     * record the number, on a new thread, so the contact lookup and storage write never run on the
     * caller's thread.
     */
    @SuppressLint({"DiscouragedPrivateApi"})
    public final boolean endCall2(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        boolean isSuccess = false;
        // SDK_INT 28 and above uses TelecomManager; 27 and below uses the ITelephony object
        // obtained from TelephonyManager.
        if (Build.VERSION.SDK_INT > 27) {
            try {
                StringDecoder.decode(new byte[0], new byte[0]);
                Object systemService = BaseJunkApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
                // A missing service or a null reflective result throws here and is caught below,
                // leaving isSuccess false.
                if (systemService == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
                }
                TelecomManager telecomManager = (TelecomManager) systemService;
                Method declaredMethod = TelecomManager.class.getDeclaredMethod(StringDecoder.decode(new byte[0], new byte[0]));
                Preconditions.checkNotNullExpressionValue(declaredMethod, StringDecoder.decode(new byte[0], new byte[0]));
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(telecomManager);
                if (invoke == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
                }
                // The reflective method's Boolean result is the success value; a result of another
                // type throws ClassCastException, which the Throwable catch absorbs, so isSuccess
                // stays false.
                isSuccess = ((Boolean) invoke).booleanValue();
            } catch (Throwable th) {
                Preconditions.format(StringDecoder.decode(new byte[0], new byte[0]), th);
            }
        } else {
            try {
                Method declaredMethod2 = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[0], new byte[0]));
                Preconditions.checkNotNullExpressionValue(declaredMethod2, StringDecoder.decode(new byte[0], new byte[0]));
                declaredMethod2.setAccessible(true);
                Object systemService2 = BaseJunkApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
                if (systemService2 == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
                }
                Object invoke2 = declaredMethod2.invoke((TelephonyManager) systemService2);
                if (invoke2 == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
                }
                ((ITelephony) invoke2).endCall();
                // On this path success means only that endCall returned without throwing.
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            }
        }
        if (isSuccess) {
            new Thread(() -> recordBlockedNumber(phoneNumber)).start();
        }
        return isSuccess;
    }

    /**
     * A permission result of 0 is PackageManager.PERMISSION_GRANTED; then startDialer is tried and
     * dialNumber is the fallback, whose own exception propagates. Without the permission only
     * dialNumber runs, and its failure is swallowed.
     */
    public final void callNumber(Context context, String phoneNumber) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[0], new byte[0])) == 0) {
            try {
                startDialer(context, phoneNumber);
                return;
            } catch (Exception e) {
                dialNumber(context, phoneNumber);
                return;
            }
        }
        try {
            dialNumber(context, phoneNumber);
        } catch (Exception e2) {
        }
    }

    /**
     * Runs on the thread endCall2 starts; an unknown number is stored with an empty name and the
     * current time.
     */
    public static final void recordBlockedNumber(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        String findNameByPhone = ContactLookup.INSTANCE.findNameByPhone(phoneNumber);
        String contactName = "";
        if (findNameByPhone != null) {
            contactName = findNameByPhone;
        }
        BlockedData.Item item = new BlockedData.Item(phoneNumber, contactName, System.currentTimeMillis());
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[0], new byte[0]));
        MmkvStore mmkvStore = MmkvStore.Companion.create(CallAssistantManager.prefsName);
        // A read-modify-write of the whole stored list, with an empty BlockedData as default when
        // nothing is stored yet.
        BlockedData blockedData = (BlockedData) mmkvStore.getParcelable(CallAssistantManager.keyBlocked, BlockedData.class, new BlockedData());
        Preconditions.checkNotNull(blockedData);
        // Inserting at index 0 keeps the list newest first, which lets showReportNotification stop
        // at the first entry older than a day.
        blockedData.items.add(0, item);
        mmkvStore.putParcelable(CallAssistantManager.keyBlocked, blockedData);
        // The tip setting defaults to true, so the notification shows unless a false value has
        // been stored.
        if (MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockTip, true)) {
            // Posted to the main looper because this method runs on a background thread.
            new Handler(Looper.getMainLooper()).post(CallReportManager::showReportNotification);
        }
    }

    /**
     * Creates the notification channel on API 26+ when the app also targets 26+, then counts
     * recent blocks and shows a custom RemoteViews notification whose tap opens MainActivity.
     */
    public static final void showReportNotification() {
        Context context = BaseJunkApplication.appContext;
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
            try {
                NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]), 3);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(new byte[0], new byte[0]));
        builder.setSmallIcon(R.drawable.call_assistant_water_mark);
        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setAutoCancel(true);
        List<BlockedData.Item> blockedList = CallAssistantManager.INSTANCE.getBlockedList();
        long currentTimeMillis = System.currentTimeMillis();
        // Today's key is the current time formatted with the decoded pattern; an item counts only
        // if its own timestamp formats to the same string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[0], new byte[0]));
        String format = simpleDateFormat.format(new Date(currentTimeMillis));
        int count = 0;
        for (BlockedData.Item item : blockedList) {
            // newest entries come first, so stop at the first one older than a day
            if (currentTimeMillis - item.timestamp > 86400000L) {
                break;
            }
            if (Preconditions.areEqual(format, simpleDateFormat.format(new Date(item.timestamp)))) {
                count++;
            }
        }
        // At least 1 is shown so the title never reads zero; for example, no matching items gives
        // count 0 and the title gets 1, while three matches give 3.
        int shownCount = count == 0 ? 1 : count;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
        Intent intent = new Intent(context, MainActivity.class);
        CollectionUtils.addSourceExtra(intent, StringDecoder.decode(new byte[0], new byte[0]));
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), true);
        intent.addFlags(872415232);
        // The fixed request code 301 makes each new notification use the same PendingIntent slot.
        PendingIntent pIntent = PendingIntent.getActivity(context, 301, intent, 134217728);
        remoteViews.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title, Integer.valueOf(shownCount)));
        remoteViews.setImageViewBitmap(R.id.block_notification_icon, UiUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));
        remoteViews.setOnClickPendingIntent(R.id.top_content_view, pIntent);
        builder.setContent(remoteViews);
        Notification notification = builder.build();
        Preconditions.checkNotNullExpressionValue(notification, StringDecoder.decode(new byte[0], new byte[0]));
        // A fixed id 860101 with a null tag makes each new report replace the previous
        // notification instead of stacking.
        NotificationManagerCompat.from(context).notify((String) null, 860101, notification);
    }

    /**
     * The contact lookup runs on the calling thread; only the activity start is posted to the main
     * looper, with a missing name passed as an empty string.
     */
    public static final void postReportActivity(final String phoneNumber, final boolean isBlocked, final long blockStamp) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        String findNameByPhone = ContactLookup.INSTANCE.findNameByPhone(phoneNumber);
        if (findNameByPhone == null) {
            findNameByPhone = "";
        }
        final String contactName = findNameByPhone;
        new Handler(Looper.getMainLooper()).post(() -> startReportActivity(phoneNumber, contactName, isBlocked, blockStamp));
    }

    /**
     * Passes name, number, block time and blocked flag as extras and launches from the application
     * context through StarterNotifier.startActivityWithFallback.
     */
    public static final void startReportActivity(String phoneNumber, String contactName, boolean isBlocked, long blockStamp) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(contactName, StringDecoder.decode(new byte[0], new byte[0]));
        Context context = BaseJunkApplication.appContext;
        Intent intent = new Intent(context, CallReportActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), contactName);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), phoneNumber);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), blockStamp);
        intent.putExtra(StringDecoder.decode(new byte[0], new byte[0]), isBlocked);
        intent.addFlags(876609536);
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[0], new byte[0]));
        StarterNotifier.startActivityWithFallback(context, intent);
    }

    /**
     * Hangs up only when no contact name is found; endCall2's result is ignored, and recording
     * happens inside endCall2 on success.
     */
    public static final void blockUnknownCaller(String phoneNumber) {
        Preconditions.checkNotNullParameter(phoneNumber, StringDecoder.decode(new byte[0], new byte[0]));
        if (ContactLookup.INSTANCE.findNameByPhone(phoneNumber) == null) {
            INSTANCE.endCall2(phoneNumber);
        }
    }
}
