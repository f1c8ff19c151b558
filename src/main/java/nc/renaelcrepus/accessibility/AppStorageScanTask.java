/*
 * Runs an app storage scan for one client binder and forwards each AppStorageInfo, or an ending
 * error, to that client's AppStorageCallback. The proxy and the AppStorageScanner live in
 * JunkCleanService maps keyed by the binder, and all deliveries go through workHandler. Instead of
 * a single scan thread, it starts the scanner's worker as two threads, a walker and a collector,
 * guarded by the worker's running counter.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public final class AppStorageScanTask implements Runnable {
    public final IBinder clientBinder;

    public AppStorageScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.appStorageCallbacks.put(this.clientBinder, AppStorageCallback.Stub.asInterface(this.clientBinder));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        filterConfig.skipSystemApps = true;
        AppFilter appFilter = new AppFilter(filterConfig);
        AppStorageScanner.Callback scannerCallback = new AppStorageScanner.Callback() {
            @Override
            public void onInfo(final AppStorageInfo info) {
                Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppStorageCallback callback = JunkCleanService.INSTANCE.appStorageCallbacks.get(AppStorageScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.reportStorageInfo(info);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final CleanError error) {
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppStorageCallback callback = JunkCleanService.INSTANCE.appStorageCallbacks.get(AppStorageScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.reportError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Dropping both entries here makes any info still posted after the error
                        // skip delivery, because the lookup then returns null.
                        JunkCleanService.INSTANCE.appStorageCallbacks.remove(AppStorageScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.appStorageScanners.remove(AppStorageScanTask.this.clientBinder);
                    }
                });
            }
        };
        AppStorageScanner appStorageScanner = new AppStorageScanner(appFilter, scannerCallback);
        JunkCleanService.INSTANCE.appStorageScanners.put(this.clientBinder, appStorageScanner);
        if (!appStorageScanner.scanning) {
            StorageScanWorker worker = appStorageScanner.worker;
            // the extra count taken here is released once both threads are started
            if (worker.running.compareAndSet(0, 1)) {
                // compareAndSet from 0 lets only an idle worker start, so a second call cannot
                // launch duplicate threads; the queue is emptied before the walker can fill it.
                worker.queue.clear();
                // Each thread's count is added before that thread starts, so the counter cannot
                // reach zero while threads are still being launched.
                worker.running.incrementAndGet();
                new Thread(new StorageWalkRunnable(appStorageScanner, worker)).start();
                worker.running.incrementAndGet();
                new Thread(new StorageCollectRunnable(worker)).start();
                // Worked count: 1 from the compareAndSet, +1 walker, +1 collector, -1 here leaves
                // 2, one per running thread, if neither has finished yet.
                worker.running.decrementAndGet();
            }
        }
    }
}
