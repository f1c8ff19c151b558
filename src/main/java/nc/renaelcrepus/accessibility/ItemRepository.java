/*
 * Builds RawItem objects from a list stored inside a map that is loaded under CACHE_KEY. That map
 * is copied into the static cache on the first call, and every later call reuses it without
 * reloading.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemRepository {

    public static final String CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static Map<String, ?> cache;

    public static List<RawItem> loadItems() {
        List<RawItem> items = new ArrayList<>();
        // Once cache is set it is never cleared, so changes to the stored map after the first load
        // are not seen.
        if (cache == null) {
            Map<String, ?> map = (Map<String, ?>) CollectionUtils.loadMap(CACHE_KEY);
            cache = new HashMap<>(map);
        }
        @SuppressWarnings("unchecked") Object content = CollectionUtils.extractList(cache, null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty list yields an empty result; loadItems never returns null.
        if (content != null) {
            int size = ((List<?>) content).size();
            if (size > 0) {
                // Each list element must be a map; any other element type fails with a
                // ClassCastException.
                for (Map<String, ?> map : (List<Map<String, ?>>) content) {
                    RawItem exp = new RawItem(map);
                    items.add(exp);
                }
            }
        }
        return items;
    }

}
