/*
 * Keeps an in-memory, process-wide cache of installed applications, their labels and their icons,
 * filled once in the background from the PackageManager. Loading runs in three steps on
 * TaskExecutor: the installed apps and the launchable subset first, then labels and icons in
 * parallel from that subset, each step counting readyLatch down once. Getters that await the latch
 * return copies of the finished maps. The non-blocking getters use the cache only once the count
 * reaches zero and otherwise query the PackageManager directly.
 */
package nc.renaelcrepus.tna.moc;

import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.CollectionUtils;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.CleanResult;
import nc.renaelcrepus.accessibility.TaskExecutor;

public final class PrefsHolder {
    public static final ConcurrentHashMap<String, ApplicationInfo> appInfos;
    // Released after the launchable apps, the labels and the icons have been loaded
    public static final CountDownLatch readyLatch;
    public static final ConcurrentHashMap<String, Drawable> appIcons;
    public static final Object lock;
    public static final ConcurrentHashMap<String, String> appLabels;
    public static final PackageManager packageManager;
    public static final PrefsHolder INSTANCE;
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableApps;

    /**
     * Records one package in appInfos, in launchableApps when it has a launch intent, and in
     * appLabels. A failed launch-intent lookup only leaves the app out of launchableApps, but its
     * label is still stored. A null info changes nothing.
     */
    public static final void cacheApplication(PrefsHolder prefsHolder,
                                              ApplicationInfo applicationInfo) {
        boolean launchable = false;
        try {
            if (applicationInfo != null) {
                appInfos.put(applicationInfo.packageName, applicationInfo);
                try {
                    if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        launchable = true;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (launchable) {
                    launchableApps.put(applicationInfo.packageName, applicationInfo);
                }
                appLabels.put(applicationInfo.packageName, packageManager.getApplicationLabel(applicationInfo).toString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from the static initializer. 128 is PackageManager.GET_META_DATA, so the entries
     * carry their meta-data. A failed query leaves appInfos empty, but loading still goes on.
     */
    public static final void loadInstalledApps() {

        CleanResult cleanResult = new CleanResult();
        cleanResult.startTime = System.currentTimeMillis();
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        try {
            try {
                apps.addAll(packageManager.getInstalledApplications(128));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable ignored) {
        }

        for (ApplicationInfo ai : apps) {
            appInfos.put(ai.packageName, ai);
        }


        // The launchable set must be complete before the label and icon tasks start, because both
        // read launchableApps. The countDown in finally keeps the latch from hanging waiters if
        // filtering throws.
        try {
            cleanResult.startTime = System.currentTimeMillis();
            launchableApps.putAll(CollectionUtils.filterLaunchable(packageManager, new ArrayList<>(appInfos.values())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            readyLatch.countDown();
        }
        TaskExecutor.executor.execute(() -> loadLabels(cleanResult));
        TaskExecutor.executor.execute(() -> loadIcons(cleanResult));
    }

    /**
     * Labels are loaded only for launchable apps. This counts the latch down once even on failure,
     * so a failed load yields a partial or empty map rather than a permanent block.
     */
    public static final void loadLabels(CleanResult cleanResult) {
        try {
            cleanResult.startTime = System.currentTimeMillis();
            appLabels.putAll(CollectionUtils.loadLabelMap(packageManager, new ArrayList<>(launchableApps.values())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            readyLatch.countDown();
        }
    }

    /**
     * Keys the icon map by package name, taken from launchableApps.keySet(), while the label
     * loader passes the ApplicationInfo values.
     */
    public static final void loadIcons(CleanResult cleanResult) {
        try {
            cleanResult.startTime = System.currentTimeMillis();
            appIcons.putAll(CollectionUtils.loadIconMap(packageManager, new ArrayList<>(launchableApps.keySet())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            readyLatch.countDown();
        }
    }

    /**
     * Fetches the icon directly, bypassing the cache. On API 26+ an AdaptiveIconDrawable is
     * rendered into an ARGB_8888 bitmap and wrapped as a BitmapDrawable. An unknown package or any
     * other failure yields null.
     */
    public final Drawable loadIcon(String packageName) {
        try {
            Drawable icon = packageManager.getApplicationIcon(packageName);
            if (Build.VERSION.SDK_INT >= 26 && icon != null && (icon instanceof AdaptiveIconDrawable)) {
                return new BitmapDrawable(null, BitmapUtils.toBitmap(icon, Bitmap.Config.ARGB_8888));
            }
            return icon;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks until all three loading steps have counted down. The copy in finally runs even when
     * the wait is interrupted, so an interrupted caller may get a partial map.
     */
    public final HashMap<String, ApplicationInfo> getLaunchableApps() {
        HashMap<String, ApplicationInfo> result = new HashMap<>();
        try {
            readyLatch.await();

        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {

            result.putAll(launchableApps);
        }

        return result;
    }

    /**
     * After loading, only cached entries are returned. A package added to neither map since then
     * gives null, even if it is installed. Before loading finishes, each call is a live
     * PackageManager query.
     */
    public final ApplicationInfo getAppInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (readyLatch.getCount() == 0) {
            return appInfos.get(packageName);
        }
        try {
            return packageManager.getApplicationInfo(packageName, 128);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The fallback branch lists every installed package with a fresh query, or nothing if that
     * query fails.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> result = new ArrayList<>();
        if (readyLatch.getCount() == 0) {
            result.addAll(appInfos.keySet());
        } else {
            Iterable<ApplicationInfo> installed = queryInstalledApps();
            Collection<String> names = new ArrayList<>();
            for (ApplicationInfo info : installed) {
                names.add(info.packageName);
            }
            result.addAll(names);
        }

        return result;
    }

    /**
     * appIcons holds launchable apps only, so an icon for a non-launchable package, or any icon
     * requested before loading finishes, comes from loadIcon on every call.
     */
    public final Drawable getIcon(String packageName) {

        if (packageName == null) {

            return null;
        }
        Drawable iconMemory = null;
        if (readyLatch.getCount() == 0) {
            iconMemory = appIcons.get(packageName);
            if (iconMemory != null) {
                return iconMemory;
            }
        }


        return loadIcon(packageName);
    }

    public final HashMap<String, Drawable> getAppIcons() {
        HashMap<String, Drawable> result = new HashMap<>();

        try {
            readyLatch.await();

        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {

            result.putAll(appIcons);
        }

        return result;
    }

    /**
     * Reports readiness without blocking.
     */
    public final boolean isReady() {
        return readyLatch.getCount() == 0;
    }

    /**
     * Never returns null: a failed query yields an empty list.
     */
    public final ArrayList<ApplicationInfo> queryInstalledApps() {

        ArrayList<ApplicationInfo> result = new ArrayList<>();

        try {
            try {
                result.addAll(packageManager.getInstalledApplications(128));
                return result;

            } catch (Exception e) {
                e.printStackTrace();

                return result;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * Once ready, this reads appLabels. That map is filled for launchable apps by the loader and
     * for any package passed to cacheApplication. An installed app that is in neither returns null
     * here, although the same call made before loading finished would return its real label.
     */
    public final String getAppLabel(String packageName) {

        if (TextUtils.isEmpty(packageName)) {

            return null;
        }
        if (readyLatch.getCount() == 0) {

            return appLabels.get(packageName);
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 128);
            String applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();

            return applicationLabel;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Same cache-or-live split as the String overload, keyed by the info's packageName.
     */
    public final String getAppLabel(ApplicationInfo applicationInfo) {

        String string;
        if (readyLatch.getCount() == 0) {

            return appLabels.get(applicationInfo.packageName);
        }
        try {
            string = packageManager.getApplicationLabel(applicationInfo).toString();

        } catch (Exception e) {
            e.printStackTrace();
            string = null;


        }


        return string;
    }

    public final ArrayList<ApplicationInfo> getAllApps() {
        ArrayList<ApplicationInfo> result = new ArrayList<>();

        // Before loading finishes, this issues a fresh getInstalledApplications query instead of
        // reading the half-filled appInfos.
        result.addAll(readyLatch.getCount() == 0 ? appInfos.values() : queryInstalledApps());


        return result;
    }

    public final Map<String, String> getAppLabels() {
        HashMap<String, String> result = new HashMap<>();

        try {
            readyLatch.await();

        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {

            result.putAll(appLabels);
        }

        return result;
    }

    public final ArrayList<String> getLaunchablePackageNames() {
        ArrayList<String> result = new ArrayList<>();

        try {
            readyLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {

            result.addAll(launchableApps.keySet());
        }

        return result;
    }

    static {
        // The fields are assigned before the loader is queued. The executor thread also touches
        // PrefsHolder's static members, so by JVM class-initialization rules it waits until this
        // block finishes.
        INSTANCE = new PrefsHolder();
        PackageManager appPackageManager = BaseJunkApplication.appContext.getPackageManager();
        packageManager = appPackageManager;
        lock = new Object();
        appInfos = new ConcurrentHashMap<>();
        launchableApps = new ConcurrentHashMap<>();
        appLabels = new ConcurrentHashMap<>();
        appIcons = new ConcurrentHashMap<>();
        // A count of three matches the three countDown calls: one from loadInstalledApps and one
        // from each of the two tasks it queues.
        readyLatch = new CountDownLatch(3);
        TaskExecutor.executor.execute(() -> {
            loadInstalledApps();
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Registers a PackageChangeReceiver on the application context for the two actions and the
        // data scheme set just above. That receiver lives as long as the process.
        BaseJunkApplication.appContext.registerReceiver(new PackageChangeReceiver(), filter);
    }
}
