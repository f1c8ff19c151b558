/*
 * Scans for junk tied to one package name on behalf of a client binder, using a JunkRuleScanner
 * whose LinePipeline worker runs as a loader thread, a pool of scan threads and a result thread.
 * Findings with a positive size are posted to workHandler and passed to the client's
 * AppJunkCallback. An error is passed on, and then the callback and scanner entries are removed.
 * Unlike the sibling tasks, it refuses to start while the binder already has an entry in
 * appJunkCallbacks.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.concurrent.atomic.AtomicInteger;

public final class JunkDirectoryScanTask implements Runnable {
    public final IBinder clientBinder;
    public final String packageName;

    public JunkDirectoryScanTask(IBinder iBinder, String pkgName) {
        this.clientBinder = iBinder;
        this.packageName = pkgName;
    }

    @Override
    public final void run() {
        // Any entry for this binder, whether from this task or another AppJunkCallback task, marks
        // a live session, so the request is dropped and nothing is replaced.
        if (JunkCleanService.INSTANCE.appJunkCallbacks.containsKey(this.clientBinder)) {
            return;
        }
        JunkCleanService.INSTANCE.appJunkCallbacks.put(this.clientBinder, AppJunkCallback.CleanCallbackStub.asInterface(this.clientBinder));
        JunkRuleScanner ruleScanner = new JunkRuleScanner(this.packageName, new JunkRuleScanner.JunkListener() {
            @Override
            public void onJunkFound(final AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Results of size 0 or less are filtered on the scanner's thread and never reach
                // the handler or the client.
                if (appJunkInfo.size > 0) {
                    JunkCleanService.workHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(JunkDirectoryScanTask.this.clientBinder);
                                if (callback != null) {
                                    callback.onAppJunkInfo(appJunkInfo);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final CleanError error) {
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(JunkDirectoryScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onCleanError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        JunkCleanService.INSTANCE.appJunkCallbacks.remove(JunkDirectoryScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.junkDirectoryScanners.remove(JunkDirectoryScanTask.this.clientBinder);
                    }
                });
            }
        });
        JunkCleanService.INSTANCE.junkDirectoryScanners.put(this.clientBinder, ruleScanner);
        // A scanner that is already cancelled is stored but never started.
        if (!ruleScanner.cancelled) {
            LinePipeline worker = ruleScanner.lineProcessor;
            // the extra count taken here is released once all threads are started
            if (worker.runningCount.compareAndSet(0, 1)) {
                // The queue and the results are both emptied before any thread starts, so
                // leftovers are not processed again.
                worker.scanQueue.clear();
                worker.results.clear();
                worker.runningCount.incrementAndGet();
                new Thread(new JunkRuleLoadRunnable(worker)).start();
                // Shared by the scan threads only and set to the pool size; the loader and result
                // threads do not receive it.
                AtomicInteger activeWorkers = new AtomicInteger(worker.threadCount);
                int threadCount = worker.threadCount;
                for (int i = 0; i < threadCount; i++) {
                    // Incremented before each start, so the count stays above zero until every
                    // thread is launched.
                    worker.runningCount.incrementAndGet();
                    new Thread(new JunkRuleScanRunnable(worker, activeWorkers)).start();
                }
                worker.runningCount.incrementAndGet();
                new Thread(new JunkRuleResultRunnable(worker)).start();
                // With threadCount 3: 1 from the compareAndSet, +1 loader, +3 scanners, +1 result,
                // -1 here gives 5, one per started thread.
                worker.runningCount.decrementAndGet();
            }
        }
    }
}
