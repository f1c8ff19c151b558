package nc.renaelcrepus.accessibility;

/** First stage of a {@link LinePipeline}: reads all inputs into its queue and then puts the end marker. */
public final class JunkRuleLoadRunnable implements Runnable {
    public final LinePipeline worker;

    public JunkRuleLoadRunnable(LinePipeline worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            while (true) {
                Object input = this.worker.readNext();
                if (input == null) {
                    break;
                }
                this.worker.scanQueue.put(input);
            }
            this.worker.scanQueue.put(this.worker.endMarker);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.worker.runningCount.decrementAndGet();
    }
}
