/*
 * The phone's part, not the program's: what the system does for the app and APK manager (jobs 46, 47).
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

/** Steps of the system's package installer and of Settings' "install unknown apps". */
final class AppManagerSteps {
    private AppManagerSteps() {
    }

    /**
     * uninstall:PACKAGE — the user confirms the system's uninstall dialog: the package is removed and
     * the system broadcasts its removal. (Back then returns to the app.)
     */
    static void uninstall(String pkg) {
        String name = pkg.trim();
        shadowOf(Session.app.getPackageManager()).deletePackage(name);
        Session.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", name, null)));
        Session.say("  ~ system uninstalled " + name);
    }

    /** unknownapps:allow|deny — the user's switch in Settings that lets this app install APK files. */
    static void unknownApps(String answer) {
        shadowOf(Session.app.getPackageManager()).setCanRequestPackageInstalls("allow".equals(answer.trim()));
    }
}
