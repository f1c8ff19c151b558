package nc.renaelcrepus.accessibility;

/** Last stage of a {@link LinePipeline}: hands each output to consume, then consume(null) at the end marker. */
public final class JunkRuleResultRunnable implements Runnable {
    public final LinePipeline worker;

    public JunkRuleResultRunnable(LinePipeline worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Object output = this.worker.results.take();
                if (output == this.worker.endMarker) {
                    break;
                }
                this.worker.consume(output);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.worker.consume(null);
        this.worker.runningCount.decrementAndGet();
    }
}
