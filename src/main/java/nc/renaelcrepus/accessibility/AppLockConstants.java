/*
 * Holds two preference strings built by StringDecoder and a static settings map that starts null.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class AppLockConstants {
    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> settings;
}
