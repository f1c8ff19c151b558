/*
 * Restarts the notification organizer listener and checks whether it runs in this process. The
 * restart disables and then re-enables the service component so the system drops and rebinds it.
 * On API 24 and later it also asks for an explicit rebind. The running check scans the services
 * listed by ActivityManager for one that matches both the component and this process id.
 */
package nc.renaelcrepus.accessibility;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;

import java.util.List;

public final class NotificationListenerHelper {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final void reenableService() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PackageManager packageManager = BaseJunkApplication.appContext.getPackageManager();
        ComponentName component = new ComponentName(BaseJunkApplication.appContext, NotificationOrganizerService.class);
        // State 2 means disabled and state 1 means enabled. Flag 1 is DONT_KILL_APP, so the app
        // process survives the toggle. Disabling must come first, or the enable changes nothing.
        packageManager.setComponentEnabledSetting(component, 2, 1);
        component = new ComponentName(BaseJunkApplication.appContext, NotificationOrganizerService.class);
        packageManager.setComponentEnabledSetting(component, 1, 1);
        // NotificationListenerService.requestRebind exists only from API 24.
        if (Build.VERSION.SDK_INT >= 24) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            NotificationListenerService.requestRebind(new ComponentName(BaseJunkApplication.appContext, NotificationOrganizerService.class));
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final boolean isServiceRunning() {
        // A missing system service throws a NullPointerException rather than returning false.
        Object system = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (system == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) system)
                .getRunningServices(Integer.MAX_VALUE);
        boolean running = false;
        // A null list is reported as not running.
        if (runningServices == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        Preconditions.logSize(StringDecoder.decode(new byte[]{}, new byte[]{}), runningServices.size());
        ComponentName component = new ComponentName(BaseJunkApplication.appContext, NotificationOrganizerService.class);
        // The loop does not stop at a match. The result is true if any entry has the same
        // component and this process's pid, so a copy in another process does not count.
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            if (Preconditions.areEqual(info.service, component) && info.pid == android.os.Process.myPid()) {
                running = true;
            }
        }
        return running;
    }

}
