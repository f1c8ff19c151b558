package nc.renaelcrepus.accessibility;

/** Ends a space-clean file scan that has not finished in time. */
public final class ScanTimeoutTask implements Runnable {
    public final Runnable finishAction;

    public ScanTimeoutTask(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    @Override
    public void run() {
        this.finishAction.run();
    }
}
