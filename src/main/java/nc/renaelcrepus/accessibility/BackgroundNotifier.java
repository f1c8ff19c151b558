package nc.renaelcrepus.accessibility;

/** Runs ForegroundMonitor.notifyIfBackground a while after the last activity stopped. */
public final class BackgroundNotifier implements Runnable {
    public final ForegroundMonitor monitor;

    public BackgroundNotifier(ForegroundMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        ForegroundMonitor.notifyIfBackground(this.monitor);
    }
}
