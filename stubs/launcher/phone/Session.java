/*
 * The phone's part, not the program's: one session on the emulated phone (Robolectric). It starts
 * the manifest's launcher activity with the manifest's Application, then plays the system and the
 * user step by step from -Dsteps, following activities, services and results as Android would,
 * and prints each screen. Named so that surefire does not take it for a test.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** The phone and the user of one session; each step is a small method in the table STEPS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Session.PhoneServices.class, Session.PhoneBack.class, Session.PhoneActivity.class}, qualifiers = "w393dp-h851dp-xxhdpi")
public final class Session {

    /** One step of the user or the system; its argument is the text after the first ':'. */
    interface Step {
        void run(String arg) throws Exception;
    }

    static final int STOPPED = 1;
    static final int PAUSED = 2;
    static final int RESUMED = 3;

    /** An activity of the task (or another app's screen in front of it). */
    static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Entry caller;
        int state;
    }

    /** A running service of the app. */
    static final class Running {
        ServiceController<? extends Service> controller;
        boolean started;
        int lastStartId;
        final Map<ServiceConnection, Intent.FilterComparison> connections = new LinkedHashMap<>();
        final Map<Intent.FilterComparison, IBinder> binders = new LinkedHashMap<>();
    }

    static Application app;
    static String pkg;
    static final List<Entry> stack = new ArrayList<>();
    static final Map<ComponentName, Running> services = Collections.synchronizedMap(new LinkedHashMap<>());
    static boolean home;
    static boolean movedToBack;
    static Entry asking;
    static volatile Throwable crash;
    static long waitMillis = Long.getLong("wait", 15000);

    /**
     * The steps by name; a new phone-side step is one line here and a small method. After each step
     * the session settles (main looper, app threads), follows what the code started and prints.
     * wait, idle, screen: only settle and print. click:X, longclick:X: a finger on the view with id
     * name, text or description X (X[n]: the n-th match). type:X=text: text into an edit field.
     * back, home, open (the app's icon). grant:PERMISSION; allow / deny: answer the system's permission
     * dialog. access:usage|overlay|notification|accessibility|battery|storage|write_settings: as in
     * Settings. broadcast:ACTION [key=value ...] (data=URI). sleep:MS: time passes (SystemClock, looper).
     */
    static final Map<String, Step> STEPS = new LinkedHashMap<>();

    static {
        STEPS.put("wait", arg -> { });
        STEPS.put("idle", arg -> { });
        STEPS.put("screen", arg -> { });
        STEPS.put("click", arg -> Screen.tap(Screen.find(arg, roots()), false));
        STEPS.put("longclick", arg -> Screen.tap(Screen.find(arg, roots()), true));
        STEPS.put("type", Session::type);
        STEPS.put("back", arg -> back());
        STEPS.put("home", arg -> home());
        STEPS.put("open", arg -> open());
        STEPS.put("grant", arg -> shadowOf(app).grantPermissions(permission(arg)));
        STEPS.put("allow", arg -> answerPermissions(true));
        STEPS.put("deny", arg -> answerPermissions(false));
        STEPS.put("access", Session::access);
        STEPS.put("broadcast", Session::broadcast);
        STEPS.put("sleep", Session::sleep);
        CallSteps.addTo(STEPS);
        SensorSteps.addTo(STEPS);
        STEPS.put("shortcuts", ShellSteps::shortcuts);
        STEPS.put("link", ShellSteps::link);
        STEPS.put("widget", ShellSteps::widget);
        STEPS.put("widgets", ShellSteps::widgets);
        STEPS.put("widgettap", ShellSteps::widgetTap);
        STEPS.put("deliver", ShellSteps::deliver);
        STEPS.put("providercall", ShellSteps::providerCall);
        STEPS.put("bind", ShellSteps::bind);
        STEPS.put("front", ForegroundSteps::front);
        STEPS.put("media", MediaSteps::media);
        STEPS.put("uninstall", AppManagerSteps::uninstall);
        STEPS.put("unknownapps", AppManagerSteps::unknownApps);
        ClipboardSteps.addTo(STEPS);
        WifiSteps.addTo(STEPS);
        STEPS.put("storage", StorageSteps::storage);
        STEPS.put("focus", WindowSteps::focus);
        NotificationSteps.addTo(STEPS);
    }

    @Test
    public void session() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        installApps(System.getProperty("apps", ""));
        copyFiles(System.getProperty("files", ""));
        SensorSteps.install();
        List<String> steps = new ArrayList<>();
        steps.add("open");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        for (String step : steps) {
            int colon = step.indexOf(':');
            String name = colon < 0 ? step : step.substring(0, colon);
            Step action = STEPS.get(name.trim());
            if (action == null) {
                throw new AssertionError("unknown step '" + step + "'; steps: " + STEPS.keySet());
            }
            say("== " + step);
            action.run(colon < 0 ? "" : step.substring(colon + 1));
            settle();
            say(Screen.print(top(), home, asking, windows()));
        }
    }

    // ---- waiting and following what the code started -------------------------------------------

    /**
     * Runs the main looper and waits for the app's threads until all is quiet (or -Dwait ms). A thread
     * seen sleeping in Thread.sleep for 2 s on end counts as idle (a poller, or a long timer).
     */
    static void settle() throws Throwable {
        long end = System.nanoTime() + waitMillis * 1_000_000L;
        Map<Thread, Long> sleepingSince = new java.util.HashMap<>();
        int quiet = 0;
        while (quiet < 3) {
            shadowMainLooper().idle();
            if (crash != null) {
                throw crash;
            }
            boolean moved = follow();
            String busy = busyThread(sleepingSince);
            if (moved || busy != null || !shadowMainLooper().isIdle()) {
                quiet = 0;
            } else {
                quiet++;
            }
            if (System.nanoTime() > end) {
                say("  (still busy after " + waitMillis + " ms: " + busy + ")");
                return;
            }
            Thread.sleep(quiet > 0 ? 5 : 10);
        }
    }

    /** Names a thread of the app that is still working, or null. */
    static String busyThread(Map<Thread, Long> sleepingSince) {
        long now = System.nanoTime();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            ThreadGroup group = t.getThreadGroup();
            if (t == Thread.currentThread() || group == null || "system".equals(group.getName())) {
                continue;
            }
            StackTraceElement[] trace = e.getValue();
            boolean sleeping = trace.length > 0 && trace[0].getClassName().equals("java.lang.Thread")
                    && trace[0].getMethodName().startsWith("sleep");
            if (!sleeping) {
                sleepingSince.remove(t);
            } else if (now - sleepingSince.computeIfAbsent(t, x -> now) < 2_000_000_000L) {
                return t.getName();
            }
            Thread.State state = t.getState();
            if (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) {
                return t.getName();
            }
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && !shadowOf(looper).isIdle()) {
                return looper.getThread().getName();
            }
        }
        return null;
    }

    /** Does what the system does after the code ran: starts, finishes, permission requests. */
    static boolean follow() throws Exception {
        boolean moved = false;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, r);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : started) {
            launch(r.intent, r.requestCode, top());
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity != null && e.activity.isFinishing()) {
                remove(e, shadowOf(e.activity).getResultCode(), shadowOf(e.activity).getResultIntent());
                moved = true;
            }
        }
        if (movedToBack) {
            movedToBack = false;
            say("  ~ task moved to the back");
            toStopped(top());
            home = true;
            moved = true;
        }
        for (Map.Entry<ComponentName, Running> e : new ArrayList<>(services.entrySet())) {
            Running s = e.getValue();
            if (s.started && shadowOf(s.controller.get()).isStoppedBySelf()) {
                s.started = false;
                release(e.getKey(), s);
                moved = true;
            }
        }
        return moved;
    }

    // ---- activities ------------------------------------------------------------------------------

    static Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** The task's root: its lowest activity that is not finishing. */
    static Entry root() {
        return stack.stream().filter(x -> x.activity != null && !x.activity.isFinishing()).findFirst().orElse(null);
    }

    /** The user taps the app's icon: the task comes to the front, or the launcher activity starts. */
    static void open() throws Exception {
        home = false;
        if (top() != null) {
            toResumed(top());
            return;
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
        }
        launch(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
    }

    /** Starts the activity an intent names, as the activity manager would. */
    static void launch(Intent intent, int requestCode, Entry caller) throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            cn = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (home && !Settings.canDrawOverlays(app)) {
            say("  ~ blocked: start from the background of " + describe(intent));
            return;
        }
        home = false;
        Entry previous = top();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            asking = new Entry();
            asking.intent = intent;
            asking.requestCode = requestCode;
            asking.caller = caller;
            if (granted(asking.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))) {
                answerPermissions(true);
            } else {
                say("  ~ system asks for " + String.join(", ", permissionsAsked()));
                toPaused(caller);
            }
            return;
        }
        if (cn == null || !cn.getPackageName().equals(pkg)) {
            say("  ~ leaves the app for " + (cn == null ? "the system" : cn.getPackageName()) + ": " + describe(intent));
            Entry other = new Entry();
            other.intent = intent;
            other.requestCode = requestCode;
            other.caller = caller;
            if (previous != null) {
                toStopped(previous);
            }
            stack.add(other);
            return;
        }
        ActivityInfo info = pm.getActivityInfo(cn, 0);
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        Entry reuse = null;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            new ArrayList<>(stack).forEach(e -> finishQuietly(e));
        } else if (clearTop || singleTop) {
            for (int i = stack.size() - 1; i >= 0 && reuse == null; i--) {
                Entry e = stack.get(i);
                if (e.activity != null && e.activity.getClass().getName().equals(cn.getClassName())) {
                    reuse = clearTop || i == stack.size() - 1 ? e : null;
                }
                if (!clearTop) {
                    break;
                }
            }
            if (reuse != null) {
                new ArrayList<>(stack.subList(stack.indexOf(reuse) + 1, stack.size())).forEach(e -> finishQuietly(e));
                if (!singleTop) {
                    finishQuietly(reuse);
                    reuse = null;
                }
            }
        }
        if (reuse != null) {
            say("  ~ new intent to " + name(reuse.activity));
            toPaused(reuse);
            reuse.controller.newIntent(intent);
            for (Entry e : new ArrayList<>(stack.subList(stack.indexOf(reuse) + 1, stack.size()))) {
                remove(e, Activity.RESULT_CANCELED, null);
            }
            toResumed(reuse);
            return;
        }
        Class<? extends Activity> type = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        say("  ~ starts " + name(type) + (requestCode >= 0 ? " for result " + requestCode : ""));
        if (previous != null) {
            toPaused(previous);
        }
        Entry e = new Entry();
        e.intent = intent;
        e.requestCode = requestCode;
        e.caller = caller;
        e.controller = Robolectric.buildActivity(type, new Intent(intent).setComponent(cn));
        e.activity = e.controller.get();
        if (requestCode >= 0 && caller != null && caller.activity != null) {
            shadowOf(e.activity).setCallingActivity(caller.activity.getComponentName());
        }
        shadowOf(e.activity).setIsTaskRoot(root() == null);
        stack.add(e);
        e.controller.create();
        if (e.activity.isFinishing()) {
            return;
        }
        e.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        e.state = RESUMED;
        if (!seeThrough(e.activity)) {
            stack.forEach(x -> {
                if (x != e) {
                    toStopped(x);
                }
            });
        }
    }

    /** Marks an entry as finishing (a task or top cleared by the flags of a start). */
    static void finishQuietly(Entry e) {
        if (e.activity != null) {
            e.activity.finish();
        } else {
            stack.remove(e);
        }
    }

    /** An activity finished (or another app's screen closed): destroy it, resume the one below. */
    static void remove(Entry e, int resultCode, Intent data) {
        boolean wasTop = e == top();
        stack.remove(e);
        Entry below = top();
        say("  ~ " + (e.activity == null ? "back from " + describe(e.intent) : "finishes " + name(e.activity)));
        if (e.activity != null) {
            toPaused(e);
        }
        if (wasTop && below != null && below.activity != null && !home) {
            if (below.state == STOPPED) {
                below.controller.restart();
                below.state = PAUSED;
            }
            if (e.requestCode >= 0 && e.caller == below) {
                say("  ~ result " + resultCode + " to " + name(below.activity));
                shadowOf(below.activity).receiveResult(e.intent, resultCode, data);
            }
            toResumed(below);
        }
        if (e.activity != null) {
            toStopped(e);
            e.controller.destroy();
        }
        if (root() != null) {
            shadowOf(root().activity).setIsTaskRoot(true);
        }
    }

    static boolean seeThrough(Activity a) {
        for (int attr : new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating}) {
            TypedArray t = a.getTheme().obtainStyledAttributes(new int[] {attr});
            boolean on = t.getBoolean(0, false);
            t.recycle();
            if (on) {
                return true;
            }
        }
        return false;
    }

    static void toPaused(Entry e) {
        if (e.activity != null && e.state == RESUMED) {
            e.controller.pause();
            e.state = PAUSED;
        }
    }

    static void toStopped(Entry e) {
        toPaused(e);
        if (e.activity != null && e.state == PAUSED) {
            e.controller.stop();
            e.controller.saveInstanceState(new Bundle());
            e.state = STOPPED;
        }
    }

    static void toResumed(Entry e) {
        if (e.activity == null) {
            return;
        }
        if (e.state == STOPPED) {
            e.controller.restart();
        }
        if (e.state != RESUMED) {
            e.controller.resume();
            e.controller.topActivityResumed(true);
            e.state = RESUMED;
        }
    }

    // ---- the user's keys ---------------------------------------------------------------------------

    /** The back key, delivered to the focused window as the system does. */
    static void back() {
        Entry top = top();
        if (home || top == null) {
            say("  (nothing to go back from)");
            return;
        }
        if (asking != null) {
            answerPermissions(false);
            return;
        }
        if (top.activity == null) {
            remove(top, Activity.RESULT_CANCELED, null);
            return;
        }
        for (android.view.View root : roots()) {
            if (Screen.focusable(root)) {
                Screen.key(root, android.view.KeyEvent.KEYCODE_BACK);
                break;
            }
        }
    }

    /** The Home button: the system closes system dialogs with reason homekey; the activity stops. */
    static void home() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Entry top = top();
        if (top != null && top.activity != null && top.state == RESUMED) {
            top.controller.userLeaving();
        }
        if (top != null) {
            toStopped(top);
        }
        home = true;
    }

    /** type:<id name or text>=<text> sets the text of an edit field. */
    static void type(String arg) {
        int eq = arg.indexOf('=');
        android.view.View v = Screen.find(arg.substring(0, eq), roots());
        if (!(v instanceof android.widget.EditText)) {
            throw new AssertionError("'" + arg.substring(0, eq) + "' is no edit field");
        }
        v.requestFocus();
        ((android.widget.TextView) v).setText(arg.substring(eq + 1));
    }

    // ---- permissions and special access, as the system and the Settings app grant them -------------

    static String permission(String name) {
        return name.contains(".") ? name.trim() : "android.permission." + name.trim();
    }

    static boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    static String[] permissionsAsked() {
        return asking.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** allow / deny: the user answers the system's permission dialog; the result goes back as on a phone. */
    static void answerPermissions(boolean allow) {
        if (asking == null) {
            throw new AssertionError("no permission dialog is showing");
        }
        String[] permissions = permissionsAsked();
        int[] results = new int[permissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(permissions);
        } else {
            shadowOf(app).denyPermissions(permissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Entry request = asking;
        asking = null;
        shadowOf(request.caller.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        toResumed(request.caller);
    }

    /** access:usage|overlay|notification|accessibility|battery|storage|write_settings. */
    static void access(String what) throws Exception {
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        switch (what.trim()) {
            case "usage":
                ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, pkg, AppOpsManager.MODE_ALLOWED);
                break;
            case "overlay":
                ShadowSettings.setCanDrawOverlays(true);
                ops.setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, pkg, AppOpsManager.MODE_ALLOWED);
                break;
            case "storage":
                ops.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, pkg, AppOpsManager.MODE_ALLOWED);
                break;
            case "write_settings":
                ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, uid, pkg, AppOpsManager.MODE_ALLOWED);
                break;
            case "battery":
                shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
                break;
            case "notification":
                for (ComponentName cn : enable(Settings.Secure.ENABLED_NOTIFICATION_LISTENERS,
                        android.Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
                        android.service.notification.NotificationListenerService.SERVICE_INTERFACE)) {
                    shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(cn, true);
                    ((android.service.notification.NotificationListenerService) services.get(cn).controller.get())
                            .onListenerConnected();
                }
                break;
            case "accessibility":
                Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
                shadowOf(app.getSystemService(AccessibilityManager.class)).setEnabled(true);
                for (ComponentName cn : enable(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                        android.Manifest.permission.BIND_ACCESSIBILITY_SERVICE,
                        android.accessibilityservice.AccessibilityService.SERVICE_INTERFACE)) {
                    Method connected = android.accessibilityservice.AccessibilityService.class
                            .getDeclaredMethod("onServiceConnected");
                    connected.setAccessible(true);
                    connected.invoke(services.get(cn).controller.get());
                }
                break;
            default:
                throw new AssertionError("unknown access '" + what + "'");
        }
    }

    /** Lists the app's services guarded by a permission in a secure setting and binds them. */
    static List<ComponentName> enable(String setting, String permission, String action) throws Exception {
        List<ComponentName> found = new ArrayList<>();
        ServiceInfo[] declared = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SERVICES).services;
        for (ServiceInfo s : declared == null ? new ServiceInfo[0] : declared) {
            if (permission.equals(s.permission)) {
                found.add(new ComponentName(s.packageName, s.name));
            }
        }
        Settings.Secure.putString(app.getContentResolver(), setting,
                found.stream().map(ComponentName::flattenToString).collect(Collectors.joining(":")));
        for (ComponentName cn : found) {
            connect(cn, new Intent(action).setComponent(cn), SYSTEM, null);
        }
        return found;
    }

    // ---- broadcasts and clocks ---------------------------------------------------------------------

    /** broadcast:<action> [key=value ...] (data=<uri> sets the data); short actions get android.intent.action. */
    static void broadcast(String arg) {
        String[] parts = arg.trim().split("\\s+");
        Intent intent = new Intent(parts[0].contains(".") ? parts[0] : "android.intent.action." + parts[0]);
        for (int i = 1; i < parts.length; i++) {
            String key = parts[i].substring(0, parts[i].indexOf('='));
            String value = parts[i].substring(parts[i].indexOf('=') + 1);
            if (key.equals("data")) {
                intent.setData(Uri.parse(value));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            app.sendStickyBroadcast(intent);
        } else {
            app.sendBroadcast(intent);
        }
    }

    /**
     * sleep:<ms> lets time pass for SystemClock (uptime, elapsed realtime) and the main looper, whose
     * due tasks run in time order. The app's wall clock (System.currentTimeMillis, Date, Calendar)
     * stays the host's: Robolectric fakes it only in classes it instruments.
     */
    static void sleep(String arg) {
        shadowMainLooper().idleFor(Duration.ofMillis(Long.parseLong(arg.trim())));
    }

    // ---- what is on the phone before the start -----------------------------------------------------

    /** -Dapps=pkg[:label],...: packages with an application and a launcher activity each. */
    static void installApps(String apps) {
        int n = 0;
        for (String spec : apps.split(",")) {
            if (spec.trim().isEmpty()) {
                continue;
            }
            String[] parts = spec.trim().split(":", 2);
            ApplicationInfo ai = new ApplicationInfo();
            ai.packageName = parts[0];
            ai.nonLocalizedLabel = parts.length > 1 ? parts[1] : parts[0];
            ai.uid = 10100 + n++;
            ai.enabled = true;
            ai.flags = ApplicationInfo.FLAG_INSTALLED;
            ai.sourceDir = ai.publicSourceDir = "/data/app/" + parts[0] + "/base.apk";
            ai.dataDir = "/data/data/" + parts[0];
            ActivityInfo main = new ActivityInfo();
            main.packageName = parts[0];
            main.name = parts[0] + ".MainActivity";
            main.applicationInfo = ai;
            main.exported = true;
            PackageInfo pi = new PackageInfo();
            pi.packageName = parts[0];
            pi.versionName = "1.0";
            pi.applicationInfo = ai;
            shadowOf(app.getPackageManager()).installPackage(pi);
            shadowOf(app.getPackageManager()).addOrUpdateActivity(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(parts[0], main.name), launcher);
        }
        if (n > 0) {
            say("== installed " + n + " apps");
        }
    }

    /** -Dfiles=DIR: copies a folder into the external storage, keeping relative paths and times. */
    static void copyFiles(String dir) throws Exception {
        if (dir.isEmpty()) {
            return;
        }
        Path from = Paths.get(dir);
        File storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        List<Path> all;
        try (Stream<Path> walk = Files.walk(from)) {
            all = walk.collect(Collectors.toList());
        }
        int files = 0;
        for (Path p : all) {
            Path to = storage.toPath().resolve(from.relativize(p).toString());
            if (Files.isDirectory(p)) {
                Files.createDirectories(to);
            } else {
                Files.copy(p, to, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                files++;
            }
        }
        Collections.reverse(all);
        for (Path p : all) {
            if (Files.isDirectory(p)) {
                Files.setLastModifiedTime(storage.toPath().resolve(from.relativize(p).toString()), Files.getLastModifiedTime(p));
            }
        }
        say("== copied " + files + " files into " + storage);
    }

    // ---- services: the activity manager's part -----------------------------------------------------

    /** The connection through which the system itself holds a service (listeners, accessibility). */
    static final ServiceConnection SYSTEM = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** The app's own service an intent names, or null for another package's or none. */
    static ComponentName ownService(Intent intent) {
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        String own = RuntimeEnvironment.getApplication().getPackageName();
        return ri == null || !own.equals(ri.serviceInfo.packageName) ? null
                : new ComponentName(own, ri.serviceInfo.name);
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static Running service(ComponentName cn, Intent intent) {
        Running s = services.get(cn);
        if (s == null) {
            s = new Running();
            try {
                s.controller = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(cn, s);
            s.controller.create();
        }
        return s;
    }

    static void startCommand(ComponentName cn, Intent intent) {
        say("  ~ service " + shortName(cn.getClassName()) + " started");
        Running s = service(cn, intent);
        s.started = true;
        s.controller.withIntent(intent).startCommand(0, ++s.lastStartId);
    }

    static void connect(ComponentName cn, Intent intent, ServiceConnection connection, Executor executor) {
        say("  ~ service " + shortName(cn.getClassName()) + " bound");
        Running s = service(cn, intent);
        Intent.FilterComparison key = new Intent.FilterComparison(intent);
        if (!s.binders.containsKey(key)) {
            s.binders.put(key, s.controller.get().onBind(intent));
        }
        s.connections.put(connection, key);
        IBinder binder = s.binders.get(key);
        Runnable call = () -> {
            if (binder != null) {
                connection.onServiceConnected(cn, binder);
            } else {
                connection.onNullBinding(cn);
            }
        };
        if (executor != null) {
            executor.execute(call);
        } else {
            call.run();
        }
    }

    static void disconnect(ServiceConnection connection) {
        for (Map.Entry<ComponentName, Running> e : new ArrayList<>(services.entrySet())) {
            Running s = e.getValue();
            Intent.FilterComparison key = s.connections.remove(connection);
            if (key != null) {
                if (!s.connections.containsValue(key)) {
                    s.controller.get().onUnbind(key.getIntent());
                    s.binders.remove(key);
                }
                release(e.getKey(), s);
            }
        }
    }

    static void stop(ComponentName cn) {
        Running s = services.get(cn);
        if (s != null) {
            s.started = false;
            release(cn, s);
        }
    }

    static void release(ComponentName cn, Running s) {
        if (!s.started && s.connections.isEmpty()) {
            say("  ~ service " + shortName(cn.getClassName()) + " destroyed");
            services.remove(cn);
            s.controller.destroy();
        }
    }

    /** Gives the app's own services their real lifecycle; others' go to Robolectric as before. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class PhoneServices extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            ComponentName cn = ownService(intent);
            if (cn == null) {
                return super.startService(intent);
            }
            onMain(() -> startCommand(cn, intent));
            return cn;
        }

        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent intent) {
            return startService(intent);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            ComponentName cn = ownService(intent);
            if (cn == null) {
                return super.stopService(intent);
            }
            onMain(() -> stop(cn));
            return services.containsKey(cn);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName cn = ownService(intent);
            if (cn != null) {
                onMain(() -> connect(cn, intent, connection, null));
            }
            return cn != null;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
            ComponentName cn = ownService(intent);
            if (cn != null) {
                onMain(() -> connect(cn, intent, connection, executor));
            }
            return cn != null;
        }

        @Implementation(minSdk = 34)
        protected boolean bindService(Intent intent, ServiceConnection connection, Context.BindServiceFlags flags) {
            return bindService(intent, connection, (int) flags.getValue());
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            onMain(() -> disconnect(connection));
        }
    }

    /** The activity manager's answer to a back press that reached Activity.onBackPressed. */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class PhoneBack {
        @Implementation
        protected void onBackPressed(IBinder token, android.app.IRequestFinishCallback callback) throws Exception {
            Entry root = root();
            if (root != null && root.activity.getActivityToken() == token) {
                movedToBack = true;
            } else {
                callback.requestFinish();
            }
        }
    }

    /** Back and moveTaskToBack as the activity manager answers them (Robolectric only finishes). */
    @Implements(Activity.class)
    public static class PhoneActivity extends ShadowActivity {
        @RealObject
        private Activity real;

        /** The framework's own Activity.onBackPressed. */
        @ForType(Activity.class)
        interface Framework {
            @Direct
            void onBackPressed();
        }

        @Implementation
        @Override
        protected void onBackPressed() {
            Reflector.reflector(Framework.class, real).onBackPressed();
        }

        @Implementation
        @Override
        protected boolean moveTaskToBack(boolean nonRoot) {
            boolean root = root() != null && root().activity == real;
            movedToBack |= nonRoot || root;
            return nonRoot || root;
        }
    }

    // ---- what the screen shows ---------------------------------------------------------------------

    /** The windows in front: the top activity's and those shown over it, topmost first. */
    static List<android.view.View> roots() {
        if (asking != null) {
            throw new AssertionError("the system's permission dialog is in front: allow or deny");
        }
        List<android.view.View> roots = new ArrayList<>();
        for (Map.Entry<android.view.View, String> w : windows().entrySet()) {
            roots.add(0, w.getKey());
        }
        return roots;
    }

    /** Visible windows, bottom first, each with a label: the top activity's, then dialogs, popups, overlays. */
    static Map<android.view.View, String> windows() {
        Map<android.view.View, String> shown = new LinkedHashMap<>();
        Entry top = top();
        Activity front = home || top == null ? null : top.activity;
        if (front != null) {
            shown.put(front.getWindow().getDecorView(), null);
        }
        List<android.view.View> decors = new ArrayList<>();
        for (Entry e : stack) {
            if (e.activity != null && e.activity.getWindow() != null) {
                decors.add(e.activity.getWindow().peekDecorView());
            }
        }
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (android.view.View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = Screen.activityOf(root.getContext());
            if (decors.contains(root) || root.getVisibility() != android.view.View.VISIBLE
                    || owner != null && owner != front) {
                continue;
            }
            int type = root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    ? ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type : 0;
            String label = type >= 2000 ? "overlay" : type >= 1000 ? "popup" : "window";
            for (android.app.Dialog d : dialogs) {
                if (d.isShowing() && d.getWindow() != null && d.getWindow().peekDecorView() == root) {
                    label = "dialog";
                }
            }
            shown.put(root, label);
        }
        return shown;
    }

    static String describe(Intent intent) {
        String s = intent.toUri(0);
        return s.length() > 120 ? s.substring(0, 120) + "..." : s;
    }

    static String name(Object activityOrClass) {
        Class<?> c = activityOrClass instanceof Class ? (Class<?>) activityOrClass : activityOrClass.getClass();
        return shortName(c.getName());
    }

    static String shortName(String className) {
        return className.startsWith(pkg + ".") ? className.substring(pkg.length() + 1) : className;
    }

    static void say(String line) {
        System.out.println(line);
    }

    /** Summary lines for the foot of a screen: running services and notifications. */
    static List<String> statusLines() {
        List<String> lines = new ArrayList<>();
        synchronized (services) {
            for (Map.Entry<ComponentName, Running> e : services.entrySet()) {
                Running s = e.getValue();
                Notification n = shadowOf(s.controller.get()).getLastForegroundNotification();
                lines.add("service " + shortName(e.getKey().getClassName()) + (s.started ? " started" : "")
                        + (s.connections.isEmpty() ? "" : " bound x" + s.connections.size())
                        + (n == null ? "" : " foreground " + Screen.notification(n)));
            }
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            lines.add("notification " + Screen.notification(n));
        }
        return lines;
    }
}
