/*
 * Holds one scan result with its name, path, weight, checked flag, group id and optional cluster
 * ids, and orders results so that heavier ones come first.
 */
package nc.renaelcrepus.accessibility;

import java.util.List;

public class ScanResultItem implements Comparable {
    public boolean checked;
    public String name;
    public String path;
    public List<Integer> clusterIds;
    public int weight;
    /**
     * Defaults to -1 for an item whose group has not been set.
     */
    public int groupId = -1;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.name);
        builder.append('\'');
        StringBuilder withGroup = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.groupId);
        StringBuilder withChecked = withGroup.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.checked);
        StringBuilder withPath = withChecked.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.path);
        StringBuilder withWeight = withPath.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.weight);
        // Only the number of cluster ids is shown, or a placeholder string when the list is null.
        StringBuilder withClusters = withWeight.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.clusterIds == null ? (Object) StringDecoder.decode(new byte[]{}, new byte[]{}) : (Object) Integer.valueOf(this.clusterIds.size()));
        withClusters.append('}');
        return withClusters.toString();
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Subtracts this weight from the other's, giving descending order: weights 5 and 2 compare
        // as 2 - 5 = -3, so the 5 sorts first. Because of the cast, comparing with any other type
        // throws ClassCastException.
        return ((ScanResultItem) obj).weight - this.weight;
    }
}
