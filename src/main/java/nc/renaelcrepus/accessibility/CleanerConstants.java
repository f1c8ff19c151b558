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

    public static final CleanerConstants INSTANCE = new CleanerConstants();

    public static final ArrayList<Navigator.EventType> CATEGORIES =
        CollectionUtils.asArrayList(new Navigator.EventType[] {
            Navigator.EventType.FIRST,
            Navigator.EventType.SECOND,
            Navigator.EventType.THIRD,
            Navigator.EventType.FOURTH,
            Navigator.EventType.FIFTH});
}
