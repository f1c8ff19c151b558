/*
 * Implements the ScanSession binder interface as one static instance and turns each incoming call
 * into a task posted on a single background HandlerThread. Every scan task keeps its client's
 * callback proxy and its scanner in the static HashMaps here, keyed by the client's IBinder. The
 * tasks' own callbacks also post their map reads and removals to workHandler, so in this code
 * these unsynchronized maps are touched only on that one thread. Null binders, and empty package
 * names for registerCallback, are dropped before anything is posted.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.HashMap;

public final class JunkCleanService extends ScanSession.Stub {

    public final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final static JunkCleanService INSTANCE = new JunkCleanService();
    /**
     * Keyed by client binder and shared by AppJunkScanTask, CacheScanTask and
     * JunkDirectoryScanTask, so one binder holds one proxy, whichever of them stored it.
     */
    public static final HashMap<IBinder, AppJunkCallback> appJunkCallbacks;
    public static final HashMap<IBinder, AppStorageCallback> appStorageCallbacks;
    /**
     * Shared in the same way by FileTypeScanTask and LargeFileScanTask.
     */
    public static final HashMap<IBinder, CleanEngine> fileTypeCallbacks;
    public static final HashMap<IBinder, JunkRuleScanner> junkDirectoryScanners;
    public static final HashMap<IBinder, AppStorageScanner> appStorageScanners;
    public static final HashMap<IBinder, JunkScanner> appJunkScanners;
    public static final HashMap<IBinder, JunkScanner2> cacheScanners;
    public static final HashMap<IBinder, LargeFileScanner> largeFileScanners;
    public static final HashMap<IBinder, FileTypeScanner> fileTypeScanners;
    public static final StorageInfoProvider cacheRecorder;
    /**
     * Set once in the static block; it runs every task posted here one after another, so a slow
     * task delays all the others.
     */
    public static Handler workHandler;

    static {
        appJunkCallbacks = new HashMap<>();
        appStorageCallbacks = new HashMap<>();
        fileTypeCallbacks = new HashMap<>();
        junkDirectoryScanners = new HashMap<>();
        appStorageScanners = new HashMap<>();
        appJunkScanners = new HashMap<>();
        cacheScanners = new HashMap<>();
        largeFileScanners = new HashMap<>();
        fileTypeScanners = new HashMap<>();
        cacheRecorder = new StorageInfoProvider();
        final HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The thread must be started before getLooper, which otherwise returns null; once started,
        // getLooper blocks until the looper is ready.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void attachClient(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            // The binder call returns at once; the work, including starting scan threads, happens
            // later on workHandler in the order of posting.
            workHandler.post(new AppJunkScanTask(listener));
        }
    }

    @Override
    public void detachClient(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new ApkScanTask(listener));
        }
    }

    @Override
    public void cancelScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // One shared PackageSizeTask is reused, since it holds no instance fields and the handler
        // runs posts one at a time.
        workHandler.post(PackageSizeTask.INSTANCE);
    }

    @Override
    public void notifyFinished(IBinder listener) {
        if (listener != null) {
            workHandler.post(new CancelTask(listener));
        }
    }

    @Override
    public void notifyStarted(IBinder listener) {
        if (listener != null) {
            workHandler.post(new FileTypeScanTask(listener));
        }
    }

    @Override
    public void registerCallback(String packageName, IBinder listener) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            // An empty package name is ignored rather than posted, because JunkDirectoryScanTask
            // scans for that one name.
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            workHandler.post(new JunkDirectoryScanTask(listener, packageName));
        }
    }

    @Override
    public void unregisterCallback(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new ResidualScanTask(listener));
        }
    }

    @Override
    public void addWatcher(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new LargeFileScanTask(listener));
        }
    }

    @Override
    public void registerObserver(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new AppStorageScanTask(listener));
        }
    }

    @Override
    public void unregisterObserver(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new AppCacheScanTask(listener));
        }
    }

    @Override
    public void removeWatcher(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new SystemCacheScanTask(listener));
        }
    }

    @Override
    public void setListener(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new CacheScanTask(listener));
        }
    }

    @Override
    public void clearListener(IBinder listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (listener != null) {
            workHandler.post(new FileTypeListTask(listener));
        }
    }

    @Override
    public void setPackageName(String packageName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Null and empty names return without reaching cacheRecorder.
        if (packageName == null) {
            return;
        }
        if (!TextUtils.isEmpty(packageName)) {
            cacheRecorder.isExcluded(packageName);
        }
    }
}
