package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Handles application startup initialization tasks.
 * Records the first run, the first seen app version and the first launch time.
 */
public class AppStartup {

    // Name of the MMKV store
    public static final String STORE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Preference keys for tracking startup state
    public static final String FIRST_RUN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String VERSION_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LAUNCH_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    // App version recorded on first launch
    public static String savedVersion = null;
    // Timestamp of first app launch
    public static Long firstLaunchTime = 0L;
    // Installed app version name
    public static String appVersion = null;

    // Flag to track initialization state
    public static volatile boolean initialized = false;

    public static void init() {
        Context appContext = BaseJunkApplication.appContext;
        MmkvStore store = MmkvStore.Companion.create(STORE_NAME);
        boolean firstRunRecorded = false;

        // Get current app version
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
            appVersion = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // Check if first run
        try {
            MMKV mmkv = store.kv;
            if (mmkv != null) {
                firstRunRecorded = mmkv.contains(FIRST_RUN_KEY);
            }
        } catch (Throwable e) {
        }
        if (!firstRunRecorded) {
            store.putBoolean(FIRST_RUN_KEY, true);

            // Count live activities; unregister once all of them are destroyed
            Application application = BaseJunkApplication.instance;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public int activityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    activityCount++;
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activityCount--;
                    if (activityCount == 0) {
                        // All activities destroyed, stop tracking
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            });
        }

        // Store version info
        savedVersion = store.getString(VERSION_KEY, "");
        if (TextUtils.isEmpty(savedVersion)) {
            savedVersion = appVersion;
            store.putString(VERSION_KEY, savedVersion);
        }

        // Store first launch time
        firstLaunchTime = store.getLong(LAUNCH_TIME_KEY, 0L);
        if (0L == firstLaunchTime) {
            firstLaunchTime = System.currentTimeMillis();
            store.putLong(LAUNCH_TIME_KEY, firstLaunchTime);
        }
    }

    // Ensure initialization is performed only once
    public static void ensureInitialized() {
        if (initialized) {
            return;
        }
        synchronized (AppStartup.class) {
            if (initialized) {
                return;
            }
            initialized = true;
            init();
        }
    }
}
