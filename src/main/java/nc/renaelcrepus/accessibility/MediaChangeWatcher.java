package nc.renaelcrepus.accessibility;

/**
 * Stand-in for the outside service the app starts once the user has agreed to the privacy policy
 * (started next to {@link Analytics}): it starts nothing.
 */
public final class MediaChangeWatcher {
    public static final Companion Companion = new Companion();

    private MediaChangeWatcher() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start() {
        }
    }
}
