package nc.renaelcrepus.accessibility;

import java.util.HashMap;

public final class AppStrings {

    public static final String primaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secondaryKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String defaultValue = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONST_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final AppStrings INSTANCE;

    public static final HashMap<String, String> values;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AppStrings();
        values = new HashMap<String, String>();
    }

}
