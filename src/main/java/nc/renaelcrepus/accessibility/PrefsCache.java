/*
 * Static holder for a shared map, initially null, and a key string.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class PrefsCache {
    public static Map<String, ?> cacheMap;
    public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
