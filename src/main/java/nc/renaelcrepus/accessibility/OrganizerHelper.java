/*
 * Decides whether the notification organizer is usable and sends the user to the matching screen.
 * isOrganizerEnabled needs all three checks to pass: this app must appear among the enabled
 * listeners in secure settings, the app must be allowed to post notifications, and
 * BlockedNotificationStore must report enabled. openOrganizer uses that result to start either the
 * blocked-list screen or the guide screen. showBlockedToast shows a long toast naming a blocked
 * app when its label is known.
 */
package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

import java.util.List;
import androidx.core.app.NotificationManagerCompat;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class OrganizerHelper {
    public static final boolean isOrganizerEnabled() {
        Context context = BaseJunkApplication.appContext;

        return isListenerEnabled(context) && hasSecondaryPermission(BaseJunkApplication.appContext) && BlockedNotificationStore.isEnabled();

    }

    /** The guide's second step: whether this app may post notifications (the blocked-notification bar needs it). */
    public static final boolean hasSecondaryPermission(Context context) {

        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static final void showBlockedToast(String pkgName) {

        String appLabel = PrefsHolder.INSTANCE.getAppLabel(pkgName);
        // No toast is shown when the app's label is unknown.
        if (appLabel != null) {
            Context context = BaseJunkApplication.appContext;
            Toast.makeText(context, (CharSequence)(context.getString(R.string.notification_organizer_blocked_app_toast, appLabel)), Toast.LENGTH_LONG).show();
        }

    }

    public static final boolean isListenerEnabled(Context context) {

        // Reads the secure setting named by ENABLED_LISTENERS_KEY. A missing or empty value means
        // this app is not enabled.
        String enabledListeners = Settings.Secure.getString(context.getContentResolver(), ENABLED_LISTENERS_KEY);
        if (TextUtils.isEmpty((CharSequence)enabledListeners)) {
            return false;
        } else {
            // Each entry is a flattened component name of an enabled listener
            for (String entry : (List<String>) StringUtils.split(enabledListeners, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false,
                    0, 6)) {
                ComponentName name = ComponentName.unflattenFromString(entry);
                // Entries that don't parse as component names, or that belong to another package,
                // are skipped. The first entry with this app's package name returns true.
                if (name == null || !Preconditions.areEqual(context.getPackageName(), name.getPackageName())) {
                    continue;
                }
                return true;
            }
            return false;
        }
    }

    public static final void openOrganizer(Context context) {

        Intent intent;
        if (isOrganizerEnabled()) {
            intent = new Intent(context, OrganizerBlockedActivity.class);
        } else {
            intent = new Intent(context, OrganizerGuideActivity.class);
        }

        intent.addFlags(603979776);
        context.startActivity(intent);
    }

    public static final String ENABLED_LISTENERS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
