/*
 * Holds shared constants: two labels built by StringDecoder, a single instance, and a fixed list
 * of five AdManager event types. Static initializers run in textual order, so DEFAULT_TAG is set
 * before the static block runs and DEFAULT_LABEL after it.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;

public final class CleanerConstants {
    public static final String DEFAULT_TAG = StringDecoder.decode(
        new byte[] {}, 
        new byte[] {});

    static {
        // Decoded values are not used
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    public static final String DEFAULT_LABEL = StringDecoder.decode(
        new byte[] {},
        new byte[] {});

    /**
     * INSTANCE is created after both labels are assigned, so the constructor sees them set.
     */
    public static final CleanerConstants INSTANCE = new CleanerConstants();

    public static final ArrayList<AdManager.EventType> CATEGORIES =
        CollectionUtils.asArrayList(new AdManager.EventType[] {
            AdManager.EventType.BACKGROUND_START_ACTIVITY,
            AdManager.EventType.SYSTEM_ALERT_WINDOW,
            AdManager.EventType.USAGE_ACCESS,
            AdManager.EventType.ACCESS_NOTIFICATIONS,
            AdManager.EventType.POST_NOTIFICATION});
}
