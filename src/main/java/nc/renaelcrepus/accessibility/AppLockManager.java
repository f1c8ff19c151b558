package nc.renaelcrepus.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import nc.renaelcrepus.tna.moc.PrefsHolder;

public final class AppLockManager {
    public static final ArrayList<String> lockedPackages = new ArrayList<>();
    public static final AtomicBoolean tempUnlock = new AtomicBoolean();
    public static final HashSet<String> unlockedPackages = new HashSet<>();
    public static final AppLockManager instance = new AppLockManager();
    public static final AtomicBoolean running = new AtomicBoolean();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AtomicBoolean callbackRegistered = new AtomicBoolean();
    public static MmkvStore storage = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static String pendingAllowPackage = "";
    public static String pendingAllowHint = "";
    public static int maxAttempts;
    public static TelephonyManager telephonyManager;
    public static int lockMode = 2;

    public static final TopAppMonitor.TopAppFastListener topAppFastListener = new TopAppMonitor.TopAppFastListener() {
        @Override
        public void onTopAppChanged(String packageName, String className) {
            String str;
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(className, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (AppLockHelper.isWhitelisted(packageName)) {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (AppLockHelper.isKnownPackage(packageName)) {
                if (!AppLockHelper.isPackageLabelMatch(packageName, className)) {
                    return;
                }
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                str = packageName;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            if (str.length() == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.lockApp(str);
                return;
            }
            if (lockMode == 1) {
                String str2 = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (StringUtils.split(str2 == null ? "" : str2, new String[]{";"}, false, 0, 6).contains(str)) {
                    int attemptCount = storage.getInt(str, 0);
                    if (attemptCount < maxAttempts) {
                        Toast toast = new Toast(BaseJunkApplication.appContext);
                        toast.setView(View.inflate(BaseJunkApplication.appContext, R.layout.toast_hint_lock_after_screen_off, null));
                        toast.setDuration(1);
                        toast.show();
                    }
                    storage.putInt(str, attemptCount + 1);
                    AppIconColorCache.INSTANCE.lockApp(str);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
            } else if (lockMode == 2) {
                if (TextUtils.equals(storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), str)) {
                    AppIconColorCache.INSTANCE.lockApp(str);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
            if (!PrefsStore.isLocked(str)) {
                AppIconColorCache.INSTANCE.lockApp(str);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            if (TextUtils.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{})) && PermissionChecker.hasOverlayPermission()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.lockApp(str);
                return;
            }
            if (TextUtils.equals(str, pendingAllowPackage)) {
                pendingAllowPackage = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.lockApp(str);
                return;
            }
            if (pendingAllowHint.length() > 0) {
                String lowerCase = str.toLowerCase();
                Preconditions.checkNotEmpty(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (StringUtils.contains(lowerCase, pendingAllowHint, false, 2)) {
                    pendingAllowHint = "";
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppIconColorCache.INSTANCE.lockApp(str);
                    return;
                }
            }
            if (unlockedPackages.contains(str)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.lockApp(str);
                return;
            }
            if (instance.isInCall() && lockedPackages.contains(str)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.lockApp(str);
                return;
            }
            String label;
            if (TextUtils.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals(str, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ApplicationInfo appInfo = PrefsHolder.INSTANCE.getAppInfo(str);
                if (appInfo == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    AppIconColorCache.INSTANCE.lockApp(str);
                    return;
                }
                label = PrefsHolder.INSTANCE.getAppLabel(appInfo);
            }
            if (label != null && label.length() != 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.setCurrentApp(label, str);
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            AppIconColorCache.INSTANCE.lockApp(str);
        }
    };

    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (Preconditions.matches(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (Preconditions.matches(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String topPackage = TopAppMonitor.INSTANCE.getTopPackage();
                if (TextUtils.isEmpty(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (!PrefsStore.isLocked(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                if (instance.isInCall() && lockedPackages.contains(topPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                ApplicationInfo info = PrefsHolder.INSTANCE.getAppInfo(topPackage);
                if (info == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                String appName = PrefsHolder.INSTANCE.getAppLabel(info);
                if (appName == null || appName.length() == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                AppIconColorCache.INSTANCE.setCurrentApp(appName, topPackage);
            } else if (Preconditions.matches(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (lockMode == 1) {
                    String saved = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    Preconditions.requireNotNull(saved);
                    List<String> split = StringUtils.split(saved, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                    for (String next : new ArrayList<>(split)) {
                        MmkvStore removePackage = storage;
                        Preconditions.checkNotEmpty(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        removePackage.remove(next);
                    }
                    storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                } else if (lockMode == 2) {
                    storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
            }
        }
    };

    public static final ScreenStateMonitor.ScreenStateListener screenListener = new ScreenStateMonitor.ScreenStateListener() {
        @Override
        public void onScreenStateChanged(boolean isScreenOn) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(isScreenOn));
            if (isScreenOn) {
                instance.startWhenReady();
                synchronized (PrefsStore.class) {
                    MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{})).putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                if (tempUnlock.get()) {
                    instance.addUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mainHandler.postDelayed(() -> instance.removeUnlockedPackage(StringDecoder.decode(new byte[]{}, new byte[]{})), 6000L);
                }
                Intent intent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
                CollectionUtils.addSourceExtra(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.addFlags(872415232);
                BaseJunkApplication.appContext.startActivity(intent);
                return;
            }
            instance.stopWhenReady();
        }
    };

    private static final class LockChangeListener implements AppIconColorCache.ColorChangeListener {
        LockChangeListener() {
        }

        // An app was unlocked on the lock window.
        @Override
        public void onPackageChanged(String packageName) {
            onChange(packageName, AppIconColorCache.currentPackage, true, false);
        }

        public void onChange(String packageName, String appName, boolean locked, boolean isAdded) {
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!locked || isAdded) {
                AppLockManager.instance.removeUnlockedPackage(packageName);
                return;
            }
            if (AppLockManager.lockMode == 2) {
                AppLockManager.storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                AppLockManager.instance.addUnlockedPackage(packageName);
            } else if (AppLockManager.lockMode == 1) {
                String str = AppLockManager.storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (str == null) {
                    str = "";
                }
                AppLockManager.storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str + ";" + packageName);
                AppLockManager.instance.addUnlockedPackage(packageName);
            } else {
                AppLockManager.instance.addUnlockedPackage(packageName);
            }
        }
    }

    private AppLockManager() {
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (PrefsStore.hasPendingLogin() && PrefsStore.getEntryCount() >= 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            instance.registerScreenListener();
            if (PermissionChecker.isUsageStatsDenied()) {
                PrefsStore.setAutoLogin(false);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                instance.startWhenReady();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    public final void startWhenReady() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(CollectionUtils.isLoaded()));
        if (CollectionUtils.isLoaded()) {
            start();
        } else {
            mainHandler.post(AppLockManager::startOnMainThread);
        }
    }

    public final void registerScreenListener() {
        if (callbackRegistered.get()) {
            return;
        }
        if (PermissionChecker.isUsageStatsDenied()) {
            ScreenStateMonitor.INSTANCE.addListener(screenListener, mainHandler);
            callbackRegistered.set(true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public final void unregisterScreenListener() {
        if (!callbackRegistered.get()) {
            return;
        }
        ScreenStateMonitor.INSTANCE.removeListener(screenListener);
        callbackRegistered.set(false);
    }

    public final void start() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (running.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        running.set(true);
        PrefsStore.setAutoLogin(true);
        if (PrefsStore.getLastSyncTime() == 0L) {
            PrefsStore.setLastSyncTime(System.currentTimeMillis());
        }
        lockMode = PrefsStore.getRetryCount();
        maxAttempts = 5;
        lockedPackages.clear();
        lockedPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        telephonyManager = (TelephonyManager) systemService;
        AppIconColorCache.INSTANCE.init();
        AppIconColorCache.INSTANCE.setChangeListener(new LockChangeListener());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseJunkApplication.appContext.registerReceiver(screenReceiver, intentFilter);
        TopAppMonitor.TopAppFastListener listener = topAppFastListener;
        Preconditions.checkNotNull(listener, "topAppFastListener");
        TopAppMonitor.fastListeners.add(listener);
        String name = AppLockManager.class.getName();
        Preconditions.checkNotEmpty(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TopAppMonitor.INSTANCE.register(100L, name);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void stopWhenReady() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CollectionUtils.isLoaded()) {
            stop();
        } else {
            mainHandler.post(AppLockManager::stopOnMainThread);
        }
    }

    public final void stop() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!running.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        running.set(false);
        PrefsStore.setAutoLogin(false);
        lockedPackages.clear();
        telephonyManager = null;
        String name = AppLockManager.class.getName();
        Preconditions.checkNotEmpty(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, "uniqueString");
        TopAppMonitor.INSTANCE.unregister(name);
        TopAppMonitor.TopAppFastListener listener = topAppFastListener;
        Preconditions.checkNotNull(listener, "topAppFastListener");
        TopAppMonitor.fastListeners.remove(listener);
        BaseJunkApplication.appContext.unregisterReceiver(screenReceiver);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LockAppWindow overlay = AppIconColorCache.worker;
        if (overlay != null) {
            overlay.hide();
            if (overlay.lockView == null) {
                throw new NullPointerException();
            }
            AppIconColorCache.worker = null;
        }
        AppIconColorCache.colorCache.clear();
        unlockedPackages.clear();
        storage.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String str = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.requireNotNull(str);
        List<String> split = StringUtils.split(str, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        for (String next : new ArrayList<>(split)) {
            MmkvStore clearUnlockedData = storage;
            Preconditions.checkNotEmpty(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
            clearUnlockedData.remove(next);
        }
        storage.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void addLockedPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (lockMode == 2) {
            storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
            return;
        }
        if (lockMode == 1) {
            String str = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            Preconditions.requireNotNull(str);
            List<String> split = StringUtils.split(str, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
            ArrayList<String> arrayList = new ArrayList<>(split);
            if (!arrayList.contains(packageName)) {
                arrayList.add(packageName);
                MmkvStore mmap = storage;
                String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                String join = TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayList);
                Preconditions.checkNotEmpty(join, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mmap.putString(decode, join);
                storage.putInt(packageName, 0);
            }
        }
    }

    public final boolean isRunning() {
        return running.get();
    }

    public final void setPendingAllowPackage(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingAllowPackage = str;
    }

    public final void setPendingAllowHint(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingAllowHint = str;
    }

    public final synchronized void addUnlockedPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unlockedPackages.add(packageName);
    }

    public final synchronized void removeUnlockedPackage(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        unlockedPackages.remove(packageName);
    }

    // Without a telephony manager the call state is unknown and counts as in a call.
    public final boolean isInCall() {
        TelephonyManager telephonyManager2 = telephonyManager;
        return !(telephonyManager2 != null && telephonyManager2.getCallState() == 0);
    }

    public final void setTempUnlock(boolean enabled) {
        if (enabled) {
            tempUnlock.set(true);
            mainHandler.postDelayed(AppLockManager::clearTempUnlock, 250000L);
            return;
        }
        tempUnlock.set(false);
    }

    public final void setLockMode(int mode) {
        lockMode = mode;
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String str = storage.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.requireNotNull(str);
        List<String> split = StringUtils.split(str, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        for (String next : new ArrayList<>(split)) {
            MmkvStore mmap = storage;
            Preconditions.checkNotEmpty(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
            mmap.remove(next);
        }
        storage.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public static final void clearTempUnlock() {
        tempUnlock.set(false);
    }

    public static final void startOnMainThread() {
        instance.start();
    }

    public static final void stopOnMainThread() {
        instance.stop();
    }
}
