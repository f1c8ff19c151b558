package nc.renaelcrepus.accessibility;

import java.util.List;

/** One permission item of the accessibility helper that matched the device rules (built by ItemMatcher from a RawItem). */
public final class ItemInfo {
    public String name;
    public boolean checked;
    public String path;
    public int weight;
    public int groupId;
    public List<Integer> clusterIds;
}
