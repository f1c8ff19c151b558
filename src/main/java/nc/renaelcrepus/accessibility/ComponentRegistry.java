/*
 * Holds one ranked collection of Task objects that callers fill through register. The static block
 * creates a shared store and the collection, then fetches a score map from RemoteConfig starting
 * from an empty HashMap. It attaches the map to the collection during class initialization, so
 * scores are in place before any register call. A null map stops initialization with a
 * NullPointerException.
 */
package nc.renaelcrepus.accessibility;

import java.util.HashMap;
import java.util.Map;

public final class ComponentRegistry {
    public static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryKey;
    public static final String tertiaryKey;
    public static final String quaternaryKey;

    public static final ComponentRegistry INSTANCE;

    public static final MmkvStore sharedStore;
    /**
     * Shared by every register call; its scores are set once, in the static block.
     */
    public static final RankedCollection<Task> registry;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        tertiaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        quaternaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ComponentRegistry();
        sharedStore = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RankedCollection<Task> collection = new RankedCollection<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map map = RemoteConfig.getMap(
                new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast requires RemoteConfig.getMap to return a HashMap, not just any Map.
        collection.setScores((HashMap) map);
        registry = collection;
    }

    /**
     * The null check rejects a missing task before it reaches the collection.
     */
    public final void register(final Task id) {
        Preconditions.checkNotNull(id, StringDecoder.decode(new byte[]{}, new byte[]{}));
        registry.add(id);
    }
}
