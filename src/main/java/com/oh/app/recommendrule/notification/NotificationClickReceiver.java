/*
 * Handles the broadcast sent when the user taps one of the app's own notifications. onReceive
 * reads a click-type string extra and picks one of nine branches for it. Each branch adds one to
 * its own click counter in ScanConstants2.configType, cancels the notification posted under its
 * own id (860501 to 860509), and brings MainActivity forward with two extras: a decoded string
 * value and the boolean true. The launch goes through a PendingIntent first and falls back to a
 * direct startActivity if sending throws. The receiver keeps no state between broadcasts; the
 * counters live in ScanConstants2.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import androidx.core.app.NotificationManagerCompat;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.ScanConstants2;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * [通知]：应用内通知点击
 */
public final class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Decoded once for each receiver instance, when that instance is constructed.
     */
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Runs synchronously on the thread the framework uses for broadcasts. It does a counter read
     * and write, a notification cancel and an activity launch, then returns. A missing or
     * unrecognised click type makes it return without doing any of these.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards against a null context or intent by returning before any extra is read or any
        // notification is touched.
        if (context == null) {
            return;
        } else if (intent == null) {
            return;
        }
        // The click id is only passed to the debug logger along with a decoded label. It plays no
        // part in choosing a branch.
        String click_id = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), click_id);

        // The click type alone selects the branch. A missing extra yields null, and the check
        // below returns before hashCode would throw a NullPointerException.
        String click_type = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (click_type == null) {
            return;
        }
        // Dispatch follows Java's string-switch shape. The hash picks a case, and the equals check
        // inside it confirms the exact string, because different strings can share a hash. A hash
        // hit with a different string therefore returns without side effects.
        switch (click_type.hashCode()) {
            case -1822989053:
                // Rejects a string that only collides on hash with this branch's click type.
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name = ScanConstants2.sourceName;
                // Every branch makes this call before it touches its counter.
                Analytics.init();
                // 第几次点击通知布局
                final int eighth_click_number = ScanConstants2.configType.getInt(ScanConstants2.eighthKey, 0) + 1;
                // The counter is read with a default of 0, incremented, and written back under the
                // same key. The first tap of this type stores 1, the next stores 2, and so on.
                // Each branch uses a different key, so the counts for different types stay
                // separate.
                ScanConstants2.configType.putInt(ScanConstants2.eighthKey, eighth_click_number);
                // Serves twice: as the id of the notification to dismiss, and as the request code
                // of the PendingIntent below. It must equal the id the notification was posted
                // with, or the cancel has no visible effect.
                final int notification_style_id = 860504;
                final NotificationManagerCompat eventLogger = NotificationManagerCompat.from(context);
                // Dismisses the tapped notification before the app opens. Cancelling an id that is
                // not currently shown does nothing.
                eventLogger.cancel(notification_style_id);
                // Explicit intent for MainActivity, built on the application context rather than
                // the receiver's context.
                final Intent MainActivityIntent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                // NEW_TASK is required because the intent may be started from a non-activity
                // context. CLEAR_TOP removes any activities above an existing MainActivity.
                // SINGLE_TOP then hands the intent to that existing instance through onNewIntent
                // instead of creating a new one.
                MainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The request code differs in every branch, so each notification type keeps its
                // own PendingIntent record. FLAG_UPDATE_CURRENT overwrites the extras of a
                // matching record that already exists.
                final PendingIntent pendingIntent = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id, MainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // send throws PendingIntent.CanceledException if the PendingIntent has been
                    // cancelled. Any exception here is caught and handled by the direct launch
                    // below.
                    pendingIntent.send();
                } catch (Exception exception) {
                    // The fallback launches the same intent from the receiver's context. This
                    // works outside an activity only because NEW_TASK was added above.
                    context.startActivity(MainActivityIntent);
                }
                // Ends the branch. Without this return, control would fall through into the next
                // case and hit its equals check.
                return;
            // Same steps as the branch above, using thirdKey for the counter and 860507 for the
            // notification and request code.
            case -1537940312:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name1 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name1 = ScanConstants2.sourceName;
                Analytics.init();
                final int third_click_number = ScanConstants2.configType.getInt(ScanConstants2.thirdKey, 0) + 1;
                // Writes back the incremented count under thirdKey, leaving the other keys
                // unchanged.
                ScanConstants2.configType.putInt(ScanConstants2.thirdKey, third_click_number);
                final int notification_style_id1 = 860507;
                final NotificationManagerCompat eventLogger1 = NotificationManagerCompat.from(context);
                eventLogger1.cancel(notification_style_id1);
                final Intent MainActivityIntent1 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent1.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent1.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 860507 keeps this PendingIntent separate from those of the other
                // branches.
                final PendingIntent pendingIntent1 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id1, MainActivityIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent1.send();
                } catch (Exception exception) {
                    // Direct launch used only if sending the PendingIntent threw.
                    context.startActivity(MainActivityIntent1);
                }
                return;

            // Uses ninthKey for the counter and 860502 for the notification id and request code.
            case -890866744:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name2 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name2 = ScanConstants2.sourceName;
                Analytics.init();
                final int ninth_click_number = ScanConstants2.configType.getInt(ScanConstants2.ninthKey, 0) + 1;
                // Stores the updated ninthKey count, for example 3 after the third tap of this
                // type.
                ScanConstants2.configType.putInt(ScanConstants2.ninthKey, ninth_click_number);
                final int notification_style_id2 = 860502;
                final NotificationManagerCompat eventLogger2 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860502.
                eventLogger2.cancel(notification_style_id2);
                final Intent MainActivityIntent2 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pendingIntent2 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id2, MainActivityIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // First attempt to open MainActivity. The catch below covers a failed send.
                    pendingIntent2.send();
                } catch (Exception exception) {
                    context.startActivity(MainActivityIntent2);
                }
                return;

            // Uses sixthKey for the counter and 860501 for the notification id and request code.
            case -887595327:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name3 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name3 = ScanConstants2.sourceName;
                Analytics.init();
                final int sixth_click_number = ScanConstants2.configType.getInt(ScanConstants2.sixthKey, 0) + 1;
                // Persists the next sixthKey count in ScanConstants2.configType.
                ScanConstants2.configType.putInt(ScanConstants2.sixthKey, sixth_click_number);
                final int notification_style_id3 = 860501;
                final NotificationManagerCompat eventLogger3 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860501.
                eventLogger3.cancel(notification_style_id3);
                final Intent MainActivityIntent3 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent3.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent3.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pendingIntent3 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id3, MainActivityIntent3, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent3.send();
                } catch (Exception exception) {
                    // Fallback launch through the receiver's context.
                    context.startActivity(MainActivityIntent3);
                }
                return;

            // Uses fourthKey for the counter and 860509 for the notification id and request code.
            case 403570038:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name4 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name4 = ScanConstants2.sourceName;
                Analytics.init();
                int fourth_click_number = ScanConstants2.configType.getInt(ScanConstants2.fourthKey, 0) + 1;
                // Stores the incremented fourthKey count.
                ScanConstants2.configType.putInt(ScanConstants2.fourthKey, fourth_click_number);
                final int notification_style_id4 = 860509;
                final NotificationManagerCompat eventLogger4 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860509.
                eventLogger4.cancel(notification_style_id4);
                final Intent MainActivityIntent4 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent4.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent4.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 860509, with the same flags as every other branch.
                final PendingIntent pendingIntent4 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id4, MainActivityIntent4, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent4.send();
                } catch (Exception exception) {
                    context.startActivity(MainActivityIntent4);
                }
                return;

            // Uses fifthKey for the counter and 860506 for the notification id and request code.
            case -431309474:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name5 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name5 = ScanConstants2.sourceName;
                Analytics.init();
                final int fifth_click_number = ScanConstants2.configType.getInt(ScanConstants2.fifthKey, 0) + 1;
                // Stores the incremented fifthKey count.
                ScanConstants2.configType.putInt(ScanConstants2.fifthKey, fifth_click_number);
                final int notification_style_id5 = 860506;
                final NotificationManagerCompat eventLogger5 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860506.
                eventLogger5.cancel(notification_style_id5);
                final Intent MainActivityIntent5 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent5.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent5.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pendingIntent5 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id5, MainActivityIntent5, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent5.send();
                } catch (Exception exception) {
                    // Fallback launch used only when send threw.
                    context.startActivity(MainActivityIntent5);
                }
                return;

            // Uses firstKey for the counter and 860505 for the notification id and request code.
            case -95324997:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name8 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name8 = ScanConstants2.sourceName;
                Analytics.init();
                final int first_click_number = ScanConstants2.configType.getInt(ScanConstants2.firstKey, 0) + 1;
                // Stores the incremented firstKey count, starting at 1 when no value was stored
                // before.
                ScanConstants2.configType.putInt(ScanConstants2.firstKey, first_click_number);
                final int notification_style_id8 = 860505;
                final NotificationManagerCompat eventLogger8 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860505.
                eventLogger8.cancel(notification_style_id8);
                final Intent MainActivityIntent8 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent8.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent8.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 860505 keeps this PendingIntent separate from those of the other
                // branches.
                final PendingIntent pendingIntent8 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id8, MainActivityIntent8, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent8.send();
                } catch (Exception exception) {
                    context.startActivity(MainActivityIntent8);
                }
                return;

            // Uses seventhKey for the counter and 860503 for the notification id and request code.
            case 142608117:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name6 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name6 = ScanConstants2.sourceName;
                Analytics.init();
                final int seventh_click_number = ScanConstants2.configType.getInt(ScanConstants2.seventhKey, 0) + 1;
                // Stores the incremented seventhKey count.
                ScanConstants2.configType.putInt(ScanConstants2.seventhKey, seventh_click_number);
                final int notification_style_id6 = 860503;
                final NotificationManagerCompat eventLogger6 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860503.
                eventLogger6.cancel(notification_style_id6);
                final Intent MainActivityIntent6 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent6.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent6.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pendingIntent6 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id6, MainActivityIntent6, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent6.send();
                } catch (Exception exception) {
                    // Direct launch if the PendingIntent could not be sent.
                    context.startActivity(MainActivityIntent6);
                }
                return;

            // Uses secondKey for the counter and 860508 for the notification id and request code.
            case 870470348:
                if (!click_type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String brand_name7 = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                final String source_name7 = ScanConstants2.sourceName;
                Analytics.init();
                final int second_click_number = ScanConstants2.configType.getInt(ScanConstants2.secondKey, 0) + 1;
                // Stores the incremented secondKey count.
                ScanConstants2.configType.putInt(ScanConstants2.secondKey, second_click_number);
                final int notification_style_id7 = 860508;
                final NotificationManagerCompat eventLogger7 = NotificationManagerCompat.from(context);
                // Removes the notification posted under 860508.
                eventLogger7.cancel(notification_style_id7);
                final Intent MainActivityIntent7 = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                MainActivityIntent7.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                MainActivityIntent7.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                MainActivityIntent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                final PendingIntent pendingIntent7 = PendingIntent.getActivity(BaseJunkApplication.appContext, notification_style_id7, MainActivityIntent7, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent7.send();
                } catch (Exception exception) {
                    // Fallback launch through the receiver's context.
                    context.startActivity(MainActivityIntent7);
                }
                return;

            // A click type whose hash matches none of the nine cases is ignored. No counter
            // changes, no notification is cancelled and nothing is launched.
            default:
                return;
        }
    }
}
