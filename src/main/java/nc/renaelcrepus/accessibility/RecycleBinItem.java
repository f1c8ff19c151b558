/*
 * Wraps a RecycleBinItemInfo as a BaseFileInfo, exposing a path, a size and a timestamp that
 * serves as the modified date. Equality and hashing cover all four fields.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

public final class RecycleBinItem extends BaseFileInfo {
    public final RecycleBinItemInfo info;
    /**
     * Mutable and part of equals and hashCode, so changing it while the item sits in a hash-based
     * collection leaves it filed under its old hash.
     */
    public long timestamp;
    public final String path;
    public final long size;

    public RecycleBinItem(RecycleBinItemInfo info, long timestamp, String path, long size, int n) {
        super();
        // bits of n mark the arguments that take their value from info
        if ((n & 2) != 0) {
            timestamp = info.dateAdded;
        }
        if ((n & 4) != 0) {
            path = info.path;
        }
        if ((n & 8) != 0) {
            size = info.size;
        }
        // The null checks run after the defaults are applied, so a null path argument passes when
        // bit 4 supplies info.path.
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.info = info;
        this.timestamp = timestamp;
        this.path = path;
        this.size = size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecycleBinItem)) {
            return false;
        }
        RecycleBinItem entity = (RecycleBinItem)other;
        if (!Preconditions.areEqual(this.info, entity.info)) {
            return false;
        }
        if (this.timestamp != entity.timestamp) {
            return false;
        }
        if (!Preconditions.areEqual(this.path, entity.path)) {
            return false;
        }
        return this.size == entity.size;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31: info, then timestamp, then path
        // through combineHash, with size added last, so equal items hash alike.
        return Long.hashCode(this.size) + HashUtils.combineHash(this.path, (Long.hashCode(this.timestamp) + (this.info.hashCode() * 31)) * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.info);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.timestamp);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.path);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.size);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public long getDateModified() {
        return this.timestamp;
    }

    @Override
    public long getSize() {
        return this.size;
    }

}
