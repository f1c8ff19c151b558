package nc.renaelcrepus.accessibility;

import java.util.HashMap;

public final class AppStrings {

    public static final String CONST_FIRST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONST_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONST_THIRD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONST_FOURTH = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final AppStrings INSTANCE;

    public static final HashMap<String, String> lookupCache;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AppStrings();
        lookupCache = new HashMap<String, String>();
    }

}
