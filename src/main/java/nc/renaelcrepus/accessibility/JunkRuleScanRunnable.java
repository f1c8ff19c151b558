package nc.renaelcrepus.accessibility;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Middle stage of a {@link LinePipeline}, run on several threads: processes inputs until the end marker, which
 * it puts back for the other threads; the last thread to stop puts the end marker after the outputs.
 */
public final class JunkRuleScanRunnable implements Runnable {
    public final LinePipeline worker;
    public final AtomicInteger activeWorkers;

    public JunkRuleScanRunnable(LinePipeline worker, AtomicInteger activeWorkers) {
        this.worker = worker;
        this.activeWorkers = activeWorkers;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Object input = this.worker.scanQueue.take();
                if (input == this.worker.endMarker) {
                    this.worker.scanQueue.put(input);
                    break;
                }
                Object output = this.worker.process(input);
                if (output != null) {
                    this.worker.results.put(output);
                }
            }
            if (this.activeWorkers.decrementAndGet() == 0) {
                this.worker.results.put(this.worker.endMarker);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.worker.runningCount.decrementAndGet();
    }
}
