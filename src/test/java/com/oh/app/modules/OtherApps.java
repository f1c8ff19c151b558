package com.oh.app.modules;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;

import java.time.Duration;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.tna.moc.PrefsHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's part in the boost, CPU cooler and battery saver tests: other apps on the emulated phone
 * (a user app is "running" until it is force-stopped; system apps and stopped apps are not), and time
 * passing frame by frame for the screens' animations.
 */
public final class OtherApps {
    private OtherApps() {
    }

    /** Installs an app with a label and an icon; {@code flags} as ApplicationInfo has them, {@code launcher} adds a launcher activity. */
    public static ApplicationInfo install(String pkg, String label, int flags, boolean launcher) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = ApplicationInfo.FLAG_INSTALLED | flags;
        ai.enabled = true;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = ai;
        shadowOf(pm).installPackage(pi);
        shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(0xff2196f3));
        if (launcher) {
            ActivityInfo main = new ActivityInfo();
            main.packageName = pkg;
            main.name = pkg + ".MainActivity";
            main.applicationInfo = ai;
            main.exported = true;
            shadowOf(pm).addOrUpdateActivity(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(new ComponentName(pkg, main.name), filter);
        }
        return ai;
    }

    /** A user app with a launcher activity. */
    public static ApplicationInfo install(String pkg, String label) {
        return install(pkg, label, 0, true);
    }

    /**
     * The apps were there before the program started: its app cache loads them as at the start
     * (the start-up load ran before the test installed them), and waits for the label and icon loads.
     */
    public static void loadedAtStart() {
        PrefsHolder.loadInstalledApps();
        waitForTasks();
    }

    /** Waits until the program's background executor has run all its tasks. */
    public static void waitForTasks() {
        long end = System.currentTimeMillis() + 10000;
        for (int idle = 0; idle < 3 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean busy = TaskExecutor.executor.getActiveCount() > 0 || !TaskExecutor.executor.getQueue().isEmpty();
            idle = busy ? 0 : idle + 1;
        }
    }

    /**
     * Frames come only as time passes (Robolectric would otherwise draw frame after frame at once and never
     * come back from an endless animation); call before starting a screen.
     */
    public static void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets {@code millis} pass in frame-sized steps, running the animations and posted tasks due. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(16));
        }
    }
}
