/*
 * Singleton for analytics helpers. Its static initializer opens a key-value store and builds a
 * ranked collection of pending actions whose scores come from a remote config map. Its methods add
 * actions to that collection or write debug log lines around a named step.
 */
package nc.renaelcrepus.accessibility;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    public static final String EVENT_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PARAM_ACTION;

    public static final String PARAM_SOURCE;

    public static final EventTracker INSTANCE;

    public static final MmkvStore store;

    /**
     * Shared by every caller through the static field. addAction only appends to it; nothing in
     * this class removes entries.
     */
    public static final RankedCollection<NamedAction> pendingActions;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PARAM_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
        PARAM_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new EventTracker();
        store = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RankedCollection rankedCollection = new RankedCollection<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty HashMap is passed first, along with six string arguments. The result is cast to
        // HashMap for setScores, so a non-HashMap result would fail with ClassCastException.
        Map map = RemoteConfig.getMap(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map aborts static initialization, so the first use of EventTracker throws
        // ExceptionInInitializerError and later uses throw NoClassDefFoundError for the rest of
        // the process.
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        rankedCollection.setScores((HashMap) map);
        pendingActions = rankedCollection;
    }

    public final void addAction(NamedAction namedAction) {
        Preconditions.checkNotNullParameter(namedAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingActions.add(namedAction);
    }

    /**
     * Only checks that the name is non-null; this method records nothing.
     */
    public final void trackEvent(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Places the step name between two fixed strings and sends the result to the debug log.
     * logStart does the same with its own pair of strings, so a pair of calls brackets one step in
     * the log.
     */
    public final void logEnd(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logStart(String str) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
