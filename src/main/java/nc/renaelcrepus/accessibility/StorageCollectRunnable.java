package nc.renaelcrepus.accessibility;

/** Collector of a {@link StorageScanWorker}: hands each queued result to onResult until the end marker. */
public final class StorageCollectRunnable implements Runnable {
    public final StorageScanWorker worker;

    public StorageCollectRunnable(StorageScanWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Object result = this.worker.queue.take();
                if (result == this.worker.endMarker) {
                    break;
                }
                this.worker.onResult(false, result);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.worker.onResult(true, null);
        this.worker.running.decrementAndGet();
    }
}
