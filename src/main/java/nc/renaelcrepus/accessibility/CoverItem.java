/*
 * Builds an entry with a priority and a title from a loosely typed map, wraps any non-empty list
 * in it as a SpeedResultList, and renders its fields as text.
 */
package nc.renaelcrepus.accessibility;

import java.util.List;
import java.util.Map;

public class CoverItem {
    public int priority;
    public String title;
    public SpeedResultList itemList;

    public CoverItem(Map<String, ?> map) {
        // A missing priority falls back to -1, and a missing title falls back to null.
        priority = AppDataLoader.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = AppDataLoader.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List list = AppDataLoader.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // itemList stays null when the list is missing or empty, so callers must null-check it.
        if (list != null && list.size() > 0) {
            itemList = new SpeedResultList(list);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(priority)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(title)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(itemList);
        return StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, sb);
    }

}
