/*
 * The phone's part, not the program's: the user opens another installed app. The app's screen
 * comes to the front (the task in front stops) and the system records the move in its usage events,
 * where apps with usage access read which app is in front.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** Steps of another app coming to the foreground. */
final class ForegroundSteps {
    private ForegroundSteps() {
    }

    /** front:<package>: the user opens that app from its launcher icon. */
    static void front(String arg) throws Exception {
        String packageName = arg.trim();
        Intent launch = Session.app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            throw new AssertionError("no app '" + packageName + "' with a launcher icon is installed (-Dapps)");
        }
        Session.home = false;
        Session.launch(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
        UsageStatsManager usage = Session.app.getSystemService(UsageStatsManager.class);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName)
                .setClass(launch.getComponent().getClassName())
                .setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED)
                .build());
    }
}
