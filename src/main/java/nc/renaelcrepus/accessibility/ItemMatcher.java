package nc.renaelcrepus.accessibility;

import nc.renaelcrepus.tna.moc.TypeChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemMatcher {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Collects the items whose type matches the rules and whose subtitle is listed in the input ids,
     * in the order of the input ids. Matched ids are removed from the input list.
     *
     * @param allIds   candidate items
     * @param rules    rules an item's type must match
     * @param inputIds ids of the items to keep
     */
    public static ArrayList<ItemInfo> filterMatchingItems(
            List<RawItem> allIds,
            FilterConfig rules,
            List<String> inputIds) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (allIds == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (rules == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        HashMap<String, ItemInfo> optimal = new HashMap<>();
        // Copy of the input order, used to order the output
        ArrayList<String> ids = new ArrayList<>(inputIds);

        for (RawItem id : allIds) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Check matching
            boolean isMatched;
            if (id.minCount == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                isMatched = false;
            } else {
                isMatched = TypeChecker.isRuleMatched(rules, id.minCount);
            }
            if (isMatched) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (inputIds.contains(String.valueOf(id.subtitle))) {
                    inputIds.remove(String.valueOf(id.subtitle));

                    ItemInfo item = new ItemInfo();
                    item.name = id.title;
                    item.checked = true;
                    item.path = id.subtitle;
                    item.weight = id.level;
                    item.groupId = id.maxCount;
                    item.clusterIds = id.ids;
                    optimal.put(String.valueOf(item.path), item);
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }

        // Add matched items to the output in input order
        ArrayList<ItemInfo> output = new ArrayList<>();
        for (String rule : ids) {
            ItemInfo item = optimal.get(rule);
            if (item != null) {
                output.add(item);
            }
        }

        return output;
    }
}
