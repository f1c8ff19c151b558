/*
 * Collects the package names of installed apps that the scanner's filter allows. It then starts
 * worker threads that look up each package's storage info and put the non-null results on the
 * worker's queue. The threads share an index counter, so each package is claimed by one thread. A
 * countdown of live threads makes the last one to finish put the end marker, which therefore
 * follows every result. The worker's running counter is raised for each started thread and lowered
 * as each thread exits, plus lowered once more for this runnable itself.
 */
package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class StorageWalkRunnable implements Runnable {
    public final StorageScanWorker worker;
    public final AppStorageScanner scanner;

    @Override
    public final void run() {
        AtomicInteger threadIndex;
        // packageNames and paths are the same list. The threads read it through paths only after
        // it has been fully built.
        ArrayList packageNames = new ArrayList();
        List paths = packageNames;
        PackageManager packageManager = scanner.context.getPackageManager();

        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            AppFilter2 filter = scanner.repository;
            Preconditions.checkNotNullExpressionValue(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (filter.isAppAllowed(info)) {
                String packageName = info.packageName;
                Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                packageNames.add(packageName);
            }
        }

        // With no allowed apps no threads start and the end marker is queued here directly, so the
        // consumer still receives it.
        if (packageNames.isEmpty()) {
            try {
                worker.queue.put(worker.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            threadIndex = new AtomicInteger(0);
            // Starts at threadCount and each thread decrements it once, so one thread sees it
            // reach zero.
            final AtomicInteger threadLeft = new AtomicInteger(worker.threadCount);
            int totalThread = worker.threadCount;
            for (int i = 0; i < totalThread; ++i) {
                // Raised before start, so the count already includes each thread before it begins
                // work.
                worker.running.incrementAndGet();
                (new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        while (true) {
                            // getAndIncrement hands out each index once across all threads. With 5
                            // packages and 2 threads, indices 0 to 4 are shared between them, and
                            // each thread exits on the first index of 5 or more.
                            int index = threadIndex.getAndIncrement();
                            if (index >= paths.size()) {
                                // 最后一个结束的线程放入结束标记
                                if (threadLeft.decrementAndGet() == 0) {
                                    try {
                                        worker.queue.put(worker.endMarker);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                worker.running.decrementAndGet();
                                return;
                            }

                            try {
                                StorageScanWorker task = worker;
                                Object packageName = paths.get(index);
                                AppStorageScanner loaderTask = scanner;
                                AppStorageInfo storageInfo = null;
                                if (loaderTask == null) {
                                    throw null;
                                }
                                String pkgName = (String) packageName;
                                Preconditions.checkNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                AppStorageScanner loaderScanner = loaderTask;
                                // While scanner.scanning is true no lookup is made and nothing is
                                // queued for this package.
                                if (!loaderScanner.scanning) {
                                    storageInfo = loaderScanner.pendingTasks.getStorageInfo(pkgName);
                                }
                                if (storageInfo != null) {
                                    worker.queue.put(storageInfo);
                                }
                            } catch (InterruptedException e) {
                                // An interrupt during put drops this package's result, and the
                                // thread moves on to the next index.
                                e.printStackTrace();
                            }
                        }
                    }
                })).start();
            }
        }

        // Lowers running once for this runnable, separately from the per-thread decrements. It
        // runs as soon as the threads have been started, not when they finish.
        worker.running.decrementAndGet();
    }

    public StorageWalkRunnable(AppStorageScanner scanner, StorageScanWorker worker) {
        this.worker = worker;
        this.scanner = scanner;
    }
}
