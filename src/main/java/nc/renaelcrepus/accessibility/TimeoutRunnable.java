package nc.renaelcrepus.accessibility;

/** Ends a junk-cleaner scan that got no final answer in time by running its finish action. */
public final class TimeoutRunnable implements Runnable {
    public final Runnable finishAction;

    public TimeoutRunnable(Runnable finishAction) {
        this.finishAction = finishAction;
    }

    @Override
    public void run() {
        this.finishAction.run();
    }
}
