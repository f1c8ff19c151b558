/*
 * Builds a record from a string-keyed map. Each value is read through CollectionUtils, which
 * returns the given default when a value is missing.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RawItem {
    /**
     * maxCount is the only field here with an initializer.
     */
    public int level, minCount, maxCount = -1;
    public String title, subtitle;
    public List<Integer> ids;

    public RawItem(Map<String, ?> data) {
        minCount = CollectionUtils.getInt(data, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CollectionUtils.getInt(data, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = CollectionUtils.getString(data, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        subtitle = CollectionUtils.getString(data, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        level = CollectionUtils.getInt(data, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maxCount = CollectionUtils.getInt(data, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<Integer> ids = new ArrayList<>();
        List<?> idsData = CollectionUtils.getList(data, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (idsData != null) {
            // Only Double elements become ids, truncated by intValue (3.0 gives 3, 2.9 gives 2);
            // elements of other types are skipped.
            for (Object id : idsData) {
                if (id instanceof Double) {
                    ids.add(((Double) id).intValue());
                }
            }
            // ids is set only when the list is present, so otherwise it stays null rather than
            // empty.
            this.ids = ids;
        }
    }
}
