package nc.renaelcrepus.accessibility;

/** Ends a CacheJunkCleaner's scan that the service did not finish in time. */
public final class CacheScanTimeout implements Runnable {
    public final Runnable finisher;

    public CacheScanTimeout(Runnable finisher) {
        this.finisher = finisher;
    }

    @Override
    public final void run() {
        this.finisher.run();
    }
}
