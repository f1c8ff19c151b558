/*
 * Runs a junk scan made of four concurrent steps (app storage, cache junk, residual junk and
 * obsolete junk), collecting each step's results into shared static lists and one running byte
 * total. Each step's listener appends to its list, adds to totalSize and calls notifyIfDue; when
 * done it calls finishStep, which counts pendingScans down from four and, at zero, persists
 * everything through saveResults. Callbacks registered with addListener get throttled size
 * updates, per-step completion and a final total, all posted to the main thread. When
 * JunkScanCache reports a fresh scan, startScan skips scanning and replays the saved results
 * instead.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.app.modules.junkclean.data.AppStorageData;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class JunkScanManager {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final JunkScanManager INSTANCE = new JunkScanManager();
    /**
     * These four lists are static and shared through INSTANCE; startScan and restoreSavedData
     * clear them before refilling, and the step listeners append to them from their callbacks.
     */
    public static final ArrayList<AppStorageInfo> storageInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> cacheJunkInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> residualJunkInfos = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> obsoleteJunkInfos = new ArrayList<>();
    /**
     * Sum across all four lists: storage entries contribute their cacheSize, the other lists their
     * size.
     */
    public static final AtomicLong totalSize = new AtomicLong(0);
    /**
     * Number of scan steps still running; startScan sets it to 4 and each finishStep decrements
     * it, so any value above zero makes startScan and restoreSavedData return without doing
     * anything.
     */
    public static AtomicInteger pendingScans = new AtomicInteger(0);
    /**
     * Time of the last posted size update, compared against the 200 ms interval in notifyIfDue.
     */
    public static long lastNotifyTime;

    /**
     * Each flag is set true by its step's listener just before finishStep and reset to false by
     * startScan.
     */
    public static boolean storageScanDone;
    public static boolean cacheScanDone;
    public static boolean residualScanDone;
    public static boolean obsoleteScanDone;

    /**
     * Every listener notification is posted through this handler, so ScanCallback methods run on
     * the main thread whatever thread a scan step reports from.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write set: a callback added twice is kept once, and the notify loops iterate a
     * snapshot, so a listener can remove itself from inside a callback.
     */
    public static final CopyOnWriteArraySet<ScanCallback> listeners = new CopyOnWriteArraySet<>();

    /**
     * Receives one scan's progress: running totals, the index of each finished step (0 storage, 1
     * cache, 2 residual, 3 obsolete) and the final total once results are saved.
     */
    public interface ScanCallback {
        void onSizeUpdated(long totalSize);

        void onStepDone(int stepIndex);

        void onFinished(long totalSize);
    }

    public final void addListener(ScanCallback scanCallback) {
        Preconditions.checkNotNull(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listeners.add(scanCallback);
    }

    public final void removeListener(ScanCallback scanCallback) {
        Preconditions.checkNotNull(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listeners.remove(scanCallback);
    }

    // Posts the running total to listeners at most every 200 ms while a scan is in progress
    public final void notifyIfDue() {
        long now = System.currentTimeMillis();
        // Example: with lastNotifyTime at 1000, a call at 1150 posts nothing, while one at 1200
        // posts and restarts the window from 1200. Once pendingScans reaches zero no more updates
        // go out from here.
        if (now - lastNotifyTime >= 200 && pendingScans.get() > 0) {
            lastNotifyTime = now;
            // The total is read now rather than inside the lambda, so listeners get the value that
            // passed this check and not one that changed before the post ran.
            final long size = totalSize.get();
            mainHandler.post(() -> notifySizeChanged(size));
        }
    }

    public static final void notifySizeChanged(long size) {
        Iterator<ScanCallback> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onSizeUpdated(size);
        }
    }

    public static final void notifyStep(int index) {
        Iterator<ScanCallback> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onStepDone(index);
        }
    }

    public static final void notifyFinished(long size) {
        Iterator<ScanCallback> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onFinished(size);
        }
    }

    /**
     * The step notice is posted before the countdown, so the last step's onStepDone is queued
     * ahead of the onFinished that saveResults posts. The atomic decrement lets only one caller
     * see zero and save, even when steps finish on different threads.
     */
    public static final void finishStep(JunkScanManager manager, int index) {
        mainHandler.post(() -> notifyStep(index));
        if (pendingScans.decrementAndGet() == 0) {
            manager.saveResults();
        }
    }

    public final List<AppJunkInfo> getResidualJunk() {
        // Returns a copy, so callers can iterate or modify it without touching the shared list.
        return new ArrayList(residualJunkInfos);
    }

    public final boolean isScanning() {
        return pendingScans.get() > 0;
    }

    public final void restoreSavedData() {
        // Restoring mid-scan would wipe lists that the running steps are still filling.
        if (pendingScans.get() > 0) {
            return;
        }
        storageInfos.clear();
        cacheJunkInfos.clear();
        residualJunkInfos.clear();
        obsoleteJunkInfos.clear();
        Parcelable savedStorage = MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).getParcelable(JunkScanCache.KEY_STORAGE_INFOS, AppStorageData.class, new AppStorageData());
        storageInfos.addAll(((AppStorageData) savedStorage).items);
        Parcelable savedCache = MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).getParcelable(JunkScanCache.KEY_CACHE_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        cacheJunkInfos.addAll(((AppJunkInfoData) savedCache).items);
        // Residual items come from JunkScanCache.getJunkInfos rather than from a parcelable read
        // here.
        residualJunkInfos.addAll(JunkScanCache.INSTANCE.getJunkInfos());
        Parcelable savedObsolete = MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).getParcelable(JunkScanCache.KEY_OBSOLETE_JUNK, AppJunkInfoData.class, new AppJunkInfoData());
        obsoleteJunkInfos.addAll(((AppJunkInfoData) savedObsolete).items);

        // The total is rebuilt the way the live scan accumulates it; e.g. a storage entry with
        // cacheSize 500 plus cache items of 100 and 200 gives 800.
        long restored = 0;
        Iterator<AppStorageInfo> it = storageInfos.iterator();
        while (it.hasNext()) {
            restored += it.next().cacheSize;
        }
        Iterator<AppJunkInfo> it2 = cacheJunkInfos.iterator();
        while (it2.hasNext()) {
            restored += it2.next().size;
        }
        Iterator<AppJunkInfo> it3 = residualJunkInfos.iterator();
        while (it3.hasNext()) {
            restored += it3.next().size;
        }
        Iterator<AppJunkInfo> it4 = obsoleteJunkInfos.iterator();
        while (it4.hasNext()) {
            restored += it4.next().size;
        }
        totalSize.set(restored);
    }

    public final void saveResults() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The total is captured once, so the stored value and the one passed to onFinished match.
        long finalSize = totalSize.get();
        int scanVersion = StoredCodeHolder.getStoredCode();
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putInt(JunkScanCache.KEY_SCAN_VERSION, scanVersion);
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putLong(JunkScanCache.KEY_SCAN_TIME, System.currentTimeMillis());
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putLong(JunkScanCache.KEY_LAST_TIME, finalSize);
        // Each list's items are copied into a new parcelable container before being stored under
        // that list's key.
        AppStorageData storageData = new AppStorageData();
        storageData.items.addAll(storageInfos);
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putParcelable(JunkScanCache.KEY_STORAGE_INFOS, storageData);
        AppJunkInfoData cacheData = new AppJunkInfoData();
        cacheData.items.addAll(cacheJunkInfos);
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putParcelable(JunkScanCache.KEY_CACHE_JUNK, cacheData);
        AppJunkInfoData residualData = new AppJunkInfoData();
        residualData.items.addAll(residualJunkInfos);
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putParcelable(JunkScanCache.KEY_JUNK_LIST, residualData);
        AppJunkInfoData obsoleteData = new AppJunkInfoData();
        obsoleteData.items.addAll(obsoleteJunkInfos);
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putParcelable(JunkScanCache.KEY_OBSOLETE_JUNK, obsoleteData);
        // Posted after every write, so listeners learn the scan finished only once its results are
        // stored.
        mainHandler.post(() -> notifyFinished(finalSize));
    }

    public final void startScan() {
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), pendingScans.get());
        // A call while steps are pending is ignored; already registered listeners still receive
        // that scan's callbacks.
        if (pendingScans.get() > 0) {
            return;
        }
        // With fresh saved results, the data is reloaded and saveResults rewrites it and posts
        // onFinished, so listeners get the usual completion callback but no onStepDone calls.
        if (JunkScanCache.INSTANCE.isScanFresh()) {
            restoreSavedData();
            saveResults();
            return;
        }
        // Backdating by 200 ms lets the first notifyIfDue of this scan post at once.
        lastNotifyTime = System.currentTimeMillis() - 200;
        totalSize.set(0);
        // Set to 4 before any step starts, so a fast step cannot bring the count to zero while
        // others are still to be launched.
        pendingScans.set(4);
        storageInfos.clear();
        cacheJunkInfos.clear();
        residualJunkInfos.clear();
        obsoleteJunkInfos.clear();
        storageScanDone = false;
        cacheScanDone = false;
        residualScanDone = false;
        obsoleteScanDone = false;

        // Requires at least two values; the first minus the second becomes an extra storage entry
        // counted in the total, e.g. 8000 and 3000 add 5000. It is added synchronously and is not
        // one of the four counted steps.
        long[] meminfo = MemoryUtils.readMemInfo();
        if (meminfo.length >= 2) {
            AppStorageInfo memoryInfo = new AppStorageInfo();
            memoryInfo.setAppName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            memoryInfo.cacheSize = meminfo[0] - meminfo[1];
            storageInfos.add(memoryInfo);
            totalSize.addAndGet(memoryInfo.cacheSize);
            notifyIfDue();
        }

        // Step 0: per-app storage, reported through StorageScanListener.
        new JunkCleanManager(null).startScan(new StorageScanListener());

        CacheJunkCleaner cacheCleaner = new CacheJunkCleaner(null, 1);
        CacheJunkListener cacheListener = new CacheJunkListener();
        // Start the cache scan only if this cleaner has none running yet
        if (cacheCleaner.scanTask == null) {
            // One flag object shared by the finisher and the scan task.
            BooleanHolder finished = new BooleanHolder();
            finished.value = false;
            CacheScanFinisher finisher = new CacheScanFinisher(cacheCleaner, finished, cacheListener);
            CacheJunkCallback scanTask = new CacheJunkCallback(cacheCleaner, finished, cacheListener, finisher);
            cacheCleaner.scanTask = scanTask;
            CleanServiceCall serviceCall = new CleanServiceCall(finisher, scanTask);
            ScanSession service = CleanerHolder.service;
            if (service != null) {
                // Service already available: the call runs immediately.
                serviceCall.invoke(service);
            } else {
                // Bind the clean service first and run the call once it is connected
                PendingServiceCall pendingCall = new PendingServiceCall(serviceCall);
                Context context = BaseJunkApplication.context;
                Intent intent = new Intent(context, CleanService.class);
                Context bindContext = BaseJunkApplication.context;
                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not
                // running.
                bindContext.bindService(intent, new RecycleBinServiceConnection(pendingCall), 1);
            }
            // Give up on the cache scan after 30 seconds
            cacheCleaner.handler.postDelayed(new CacheScanTimeout(finisher), 30000L);
        }

        JunkCleaner residualCleaner = new JunkCleaner(null, 1);
        // Steps 2 and 3 each use their own JunkCleaner and differ only in the type passed to
        // startClean.
        residualCleaner.startClean(JunkCleaner.TYPE_RESIDUAL, new ResidualJunkListener());

        JunkCleaner obsoleteCleaner = new JunkCleaner(null, 1);
        obsoleteCleaner.startClean(JunkCleaner.TYPE_OBSOLETE, new ObsoleteJunkListener());
    }

    /**
     * Step 0 listener; unlike the other three it keeps entries of any size and adds each entry's
     * cacheSize.
     */
    private static final class StorageScanListener implements JunkCleanManager.ScanCallback {
        @Override
        public void onAppScanned(AppStorageInfo appStorageInfo) {
            Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            INSTANCE.storageInfos.add(appStorageInfo);
            INSTANCE.totalSize.addAndGet(appStorageInfo.cacheSize);
            INSTANCE.notifyIfDue();
        }

        @Override
        public void onScanFinished() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            storageScanDone = true;
            JunkScanManager.finishStep(JunkScanManager.INSTANCE, 0);
        }
    }

    private static final class CacheJunkListener implements CacheJunkCleaner.Listener {
        @Override
        public void onCacheJunkFound(AppJunkInfo appJunkInfo) {
            Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Zero-size items are dropped: they are neither listed nor counted, and they trigger
            // no update.
            if (appJunkInfo.size == 0) {
                return;
            }
            INSTANCE.cacheJunkInfos.add(appJunkInfo);
            INSTANCE.totalSize.addAndGet(appJunkInfo.size);
            INSTANCE.notifyIfDue();
        }

        @Override
        public void onCacheScanFinished() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            cacheScanDone = true;
            JunkScanManager.finishStep(JunkScanManager.INSTANCE, 1);
        }
    }

    private static final class ResidualJunkListener implements JunkCleaner.InterfaceJunkCleanListener {
        @Override
        public void onJunkFound(AppJunkInfo appJunkInfo) {
            Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appJunkInfo.size == 0) {
                return;
            }
            INSTANCE.residualJunkInfos.add(appJunkInfo);
            INSTANCE.totalSize.addAndGet(appJunkInfo.size);
            INSTANCE.notifyIfDue();
        }

        @Override
        public void onFinished() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            residualScanDone = true;
            JunkScanManager.finishStep(JunkScanManager.INSTANCE, 2);
        }
    }

    private static final class ObsoleteJunkListener implements JunkCleaner.InterfaceJunkCleanListener {
        @Override
        public void onJunkFound(AppJunkInfo appJunkInfo) {
            Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (appJunkInfo.size == 0) {
                return;
            }
            INSTANCE.obsoleteJunkInfos.add(appJunkInfo);
            INSTANCE.totalSize.addAndGet(appJunkInfo.size);
            INSTANCE.notifyIfDue();
        }

        @Override
        public void onFinished() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            obsoleteScanDone = true;
            JunkScanManager.finishStep(JunkScanManager.INSTANCE, 3);
        }
    }
}
