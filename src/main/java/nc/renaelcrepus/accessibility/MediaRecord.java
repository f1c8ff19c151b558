/*
 * Mutable record of one media file's path, sizes, state and three ids, where -1 marks a state or
 * id not yet set.
 */
package nc.renaelcrepus.accessibility;

public final class MediaRecord {
    public int state;
    public long totalSize;
    public long scannedSize;
    public String path;
    public long mediaId;
    public long albumId;
    public long bucketId;

    public MediaRecord() {
        this.state = -1;
        path = "";
        mediaId = -1L;
        albumId = -1L;
        bucketId = -1L;
    }

    public final boolean isIncomplete() {
        // The non-short-circuit | evaluates all three comparisons. The result is true if any id is
        // still -1, e.g. mediaId 7 with albumId -1 gives true.
        return mediaId == -1L | albumId == -1L | bucketId == -1L;
    }

    @Override
    public String toString() {
        // The summary covers state, totalSize, scannedSize and path, and leaves out all three ids.
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        String withState = prefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + state + ' ';
        String withTotal = withState + StringDecoder.decode(new byte[]{}, new byte[]{}) + totalSize + ' ';
        String withScanned = withTotal + StringDecoder.decode(new byte[]{}, new byte[]{}) + scannedSize + ' ';
        String str = withScanned + StringDecoder.decode(new byte[]{}, new byte[]{}) + path + ']';
        Preconditions.checkExists(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return str;
    }
}
