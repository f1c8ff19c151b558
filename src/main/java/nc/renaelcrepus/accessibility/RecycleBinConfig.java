/*
 * Builds a config from a string-keyed map: an int code defaulting to -1 and a list of item maps,
 * each turned into a RemoteConfig2.
 */
package nc.renaelcrepus.accessibility;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class RecycleBinConfig {
    public SparseArray<RemoteConfig2> items;
    public int code = -1;
    public RecycleBinConfig(Map<String, ?> config) {
        this.code = CollectionUtils.getInt(config, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SparseArray<RemoteConfig2> items = new SparseArray<>();
        List<Map<String, ?>> itemsList = CollectionUtils.getList(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the list is absent, items stays null rather than empty, so readers must check for
        // null.
        if (itemsList != null) {
            for (Map<String, ?> map : itemsList) {
                RemoteConfig2 item = new RemoteConfig2(map);
                // Items are keyed by maxAttempts; two items with the same value leave only the
                // later one.
                items.put(item.maxAttempts, item);
            }
            this.items = items;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.code);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.items);
        return HashUtils.build(new byte[]{}, new byte[]{}, sb);
    }
}
