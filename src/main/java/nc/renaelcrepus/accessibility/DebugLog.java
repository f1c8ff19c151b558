package nc.renaelcrepus.accessibility;

/**
 * Registry of the recommendation cards registered at start-up for one more placement (next to
 * ComponentRegistry and EventTracker), and the events its content screens report.
 */
public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    public static final RankedCollection<Action> registry = new RankedCollection<>(StringDecoder.decode(new byte[]{}, new byte[]{}));

    private DebugLog() {
    }

    public final void register(Action action) {
        Preconditions.checkNotNull(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        registry.add(action);
    }

    /** The user took the card's action. */
    public final void logEnter(String event) {
        Preconditions.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(event);
    }

    /** The user closed the card. */
    public final void logExit(String event) {
        Preconditions.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(event);
    }

    /** The card's screen went away. */
    public final void checkKey(String event) {
        Preconditions.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(event);
    }
}
