/*
 * Builds an assistant configuration from a loosely typed map: a priority and a table of
 * DeepLinkConfig entries keyed by each entry's sortOrder, filtered before it is stored.
 */
package nc.renaelcrepus.accessibility;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

/**
 * Config for assistant
 */
public class AssistantConfig {

    /**
     * Starts at -1, and -1 is also the default handed to CollectionUtils.getInt.
     */
    public int priority = -1;
    /**
     * Detailed items
     */
    public SparseArray<DeepLinkConfig> items;

    public AssistantConfig(Map<String, ?> map) {
        super();
        priority = CollectionUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List<Map> mList = CollectionUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // items stays null when the list is absent or empty; if every entry is rejected it becomes
        // an empty SparseArray instead.
        if (mList != null && mList.size() > 0) {
            SparseArray<DeepLinkConfig> array = new SparseArray<>();
            for (Map<String, ?> item : mList) {
                DeepLinkConfig config = new DeepLinkConfig(item);
                // invalid config
                if (config.sortOrder < 0 || (config.action == null && config.className == null)) {
                    continue;
                }
                // SparseArray.put replaces on an equal key, so with two valid entries at sortOrder
                // 2 the later one in the list wins.
                array.put(config.sortOrder, config);
            }
            items = array;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(priority)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(items);
        return BezierMath.appendDecodedAndBuild(new byte[]{}, new byte[]{}, builder);
    }
}
