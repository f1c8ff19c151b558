/*
 * The phone's part, not the program's: other apps' notifications, as the system's notification
 * manager keeps them (the shade) and hands them to the notification listeners the user enabled.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/** Steps post: and shade; the access:notification step also hands the shade to the listener it binds. */
public final class NotificationSteps {
    private static final List<StatusBarNotification> shade = new ArrayList<>();
    private static Application owner;
    private static int nextId = 1;

    private NotificationSteps() {
    }

    /** Registers the steps in the session's table. */
    static void addTo(Map<String, Session.Step> steps) {
        steps.put("post", NotificationSteps::post);
        steps.put("shade", arg -> printShade());
        Session.Step access = steps.get("access");
        steps.put("access", arg -> {
            if (arg.trim().equals("notification")) {
                beforeListenersBind();
            }
            access.run(arg);
        });
    }

    /**
     * post:<package>=<title>|<text> the installed app posts a notification (title, text, a tap that
     * opens the app, clearable); the system keeps it and passes it to each enabled listener.
     */
    public static void post(String arg) {
        int eq = arg.indexOf('=');
        String[] texts = arg.substring(eq + 1).split("\\|", 2);
        StatusBarNotification sbn = notification(arg.substring(0, eq).trim(), texts[0], texts.length > 1 ? texts[1] : "");
        shade().add(sbn);
        List<NotificationListenerService> listeners = listeners();
        System.out.println("  ~ phone: " + sbn.getPackageName() + " posts \"" + texts[0] + "\" ("
                + (listeners.isEmpty() ? "no listener enabled" : "to " + listeners.size() + " listener(s)") + ")");
        for (NotificationListenerService listener : listeners) {
            deliver(listener, sbn);
        }
        removeCancelled(listeners);
    }

    /** shade: prints the other apps' notifications the system still shows. */
    static void printShade() {
        removeCancelled(listeners());
        System.out.println("  ~ phone: shade holds " + shade().size() + " notification(s) of other apps");
        for (StatusBarNotification sbn : shade()) {
            System.out.println("    " + sbn.getPackageName() + " \"" + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
    }

    /**
     * The notification another app posts, as the system hands it on: built by Notification.Builder
     * (title, text, small icon, a PendingIntent to the app's launch activity), with the app's uid,
     * the user and the time of posting.
     */
    public static StatusBarNotification notification(String pkg, String title, String text) {
        Context app = RuntimeEnvironment.getApplication();
        int id = nextId++;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
        Notification.Builder builder = new Notification.Builder(app, "default")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(app, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        int uid;
        try {
            uid = app.getPackageManager().getApplicationInfo(pkg, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            uid = Process.myUid();
        }
        return new StatusBarNotification(pkg, pkg, id, null, uid, 0, builder.build(),
                UserHandle.getUserHandleForUid(uid), null, System.currentTimeMillis());
    }

    /** The system's delivery of a posted notification to one listener: it becomes one of its active ones. */
    public static void deliver(NotificationListenerService listener, StatusBarNotification sbn) {
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn, listener.getCurrentRanking());
    }

    /**
     * What the system does when a listener cancelled a notification (ShadowNotificationListenerService
     * drops it from the listener's active ones): it leaves the shade and every listener hears of it.
     */
    static void removeCancelled(List<NotificationListenerService> listeners) {
        for (StatusBarNotification sbn : new ArrayList<>(shade())) {
            boolean cancelled = false;
            for (NotificationListenerService listener : listeners) {
                boolean active = false;
                for (StatusBarNotification held : listener.getActiveNotifications()) {
                    active |= held.getKey().equals(sbn.getKey());
                }
                cancelled |= !active;
            }
            if (cancelled) {
                shade().remove(sbn);
                System.out.println("  ~ phone: a listener cancelled \"" + sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                        + "\" of " + sbn.getPackageName());
                for (NotificationListenerService listener : listeners) {
                    listener.onNotificationRemoved(sbn, listener.getCurrentRanking(), NotificationListenerService.REASON_LISTENER_CANCEL);
                }
            }
        }
    }

    /** The app's listener services that are bound and that the user gave notification access. */
    static List<NotificationListenerService> listeners() {
        List<NotificationListenerService> found = new ArrayList<>();
        NotificationManager nm = Session.app.getSystemService(NotificationManager.class);
        synchronized (Session.services) {
            for (Map.Entry<ComponentName, Session.Running> e : Session.services.entrySet()) {
                if (e.getValue().controller.get() instanceof NotificationListenerService && !e.getValue().connections.isEmpty()
                        && nm.isNotificationListenerAccessGranted(e.getKey())) {
                    found.add((NotificationListenerService) e.getValue().controller.get());
                }
            }
        }
        return found;
    }

    /**
     * Before access:notification binds the app's listeners: each is created and holds what the shade
     * shows, so that its getActiveNotifications() lists them once it is connected.
     */
    static void beforeListenersBind() throws Exception {
        ServiceInfo[] declared = Session.app.getPackageManager().getPackageInfo(Session.pkg, PackageManager.GET_SERVICES).services;
        for (ServiceInfo s : declared == null ? new ServiceInfo[0] : declared) {
            if (android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE.equals(s.permission)) {
                ComponentName cn = new ComponentName(s.packageName, s.name);
                Session.Running running = Session.service(cn, new Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(cn));
                for (StatusBarNotification sbn : shade()) {
                    shadowOf((NotificationListenerService) running.controller.get()).addActiveNotification(sbn);
                }
            }
        }
    }

    /** The shade of this phone (a new phone for each Robolectric application). */
    static List<StatusBarNotification> shade() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            shade.clear();
        }
        return shade;
    }
}
