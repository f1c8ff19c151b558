/*
 * Static holder for a replaceable shared map and a constant key string.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class CacheHolder {
    public static Map<String, ?> cache;
    public static final String cacheKey = StringDecoder.decode(new byte[]{}, new byte[]{});

}
