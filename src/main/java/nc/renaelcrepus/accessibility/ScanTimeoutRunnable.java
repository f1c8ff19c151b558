package nc.renaelcrepus.accessibility;

/** Ends a scan whose service did not finish it in time. */
public final class ScanTimeoutRunnable implements Runnable {
    public final Runnable finishAction;

    public ScanTimeoutRunnable(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    @Override
    public final void run() {
        this.finishAction.run();
    }
}
