package nc.renaelcrepus.accessibility;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A two-stage worker (started as in AppStorageScanTask): {@link #threadCount} loader threads
 * (StorageWalkRunnable) put their results into {@link #queue}, the last one then the end marker, and one
 * collector thread (StorageCollectRunnable) hands each result to {@link #onResult}, and onResult(true, null)
 * at the end.
 */
public abstract class StorageScanWorker<I, O> {
    public final int threadCount;

    /** Threads of this worker still running (plus one while the worker is being started). */
    public final AtomicInteger running = new AtomicInteger(0);

    /** Results waiting for the collector, ended by {@link #endMarker}. */
    public final LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();

    public final Object endMarker = new Object();

    public StorageScanWorker(int threadCount) {
        this.threadCount = threadCount;
    }

    /** Takes one result ({@code last} false), or null with {@code last} true once all results were taken. */
    public abstract void onResult(boolean last, Object result);
}
