/*
 * Builds a priority and a set of CoverItem entries from a loosely typed map, such as parsed
 * configuration. Each element of the map's list is turned into a CoverItem and stored under that
 * item's own priority.
 */
package nc.renaelcrepus.accessibility;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterConfig {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public SparseArray<CoverItem> itemsById;
    public int priority;

    public FilterConfig(Map<String, ?> map) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Defaults to -1 when the key is absent.
        this.priority = CollectionUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List list = CollectionUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // itemsById stays null when the list is missing or empty, so callers must check it before
        // use.
        if (list != null && list.size() > 0) {
            SparseArray<CoverItem> itemById = new SparseArray<CoverItem>();
            Map coverMap;
            CoverItem item;
            // The put in the update clause runs after each body, storing the item just built;
            // items sharing a priority overwrite one another, so the last one wins.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); itemById.put(item.priority, item)) {
                coverMap = (Map) iterator.next();
                // Built but never used
                String mapMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + coverMap;
                item = new CoverItem(coverMap);
                String itemMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + item;
            }

            this.itemsById = itemById;
        }

    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = (new StringBuilder()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.priority).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.itemsById);
        return HashUtils.decode(new byte[]{}, new byte[]{-28, -6}, stringBuilder);
    }
}
