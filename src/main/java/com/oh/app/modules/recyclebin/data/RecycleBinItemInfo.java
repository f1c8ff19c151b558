/*
 * Describes one recycle bin entry by name, path, size and the time it was added, and moves that
 * entry through a Parcel. writeToParcel writes the four fields in a fixed order, and
 * ItemCreator.createFromParcel reads them back in the same order, so the two methods must change
 * together. Equality compares all four fields, and the hash folds them together with a factor of
 * 31 at each step.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class RecycleBinItemInfo implements Parcelable {

    public static final ItemCreator CREATOR = new ItemCreator(null);
    public final String name;
    public final String path;
    /**
     * size and dateAdded are not final but still take part in equals and hashCode, so changing
     * them on an item held in a hash-based set or map leaves it filed under a stale hash.
     */
    public long size;
    public long dateAdded;

    public RecycleBinItemInfo(String name, String path, long size, long dateAdded) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecycleBinItemInfo)) {
            return false;
        }
        RecycleBinItemInfo recycleBinItemInfo = (RecycleBinItemInfo) other;
        if (!Preconditions.areEqual(this.name, recycleBinItemInfo.name)) {
            return false;
        }
        if (!Preconditions.areEqual(this.path, recycleBinItemInfo.path)) {
            return false;
        }
        // The two longs are compared directly, so items with the same name and path but a
        // different size or add time are unequal.
        if (this.size != recycleBinItemInfo.size) {
            return false;
        }
        if (this.dateAdded != recycleBinItemInfo.dateAdded) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order: name's hash times 31 goes into the combination
        // with path, the size hash is added and the sum is multiplied by 31, and the dateAdded
        // hash is added last.
        return Long.hashCode(this.dateAdded) + ((Long.hashCode(this.size) + HashUtils.hashCombine(this.path, this.name.hashCode() * 31, 31)) * 31);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.dateAdded + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The strings are written first and the longs after them, and the reader depends on
        // exactly this sequence.
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeLong(this.dateAdded);
    }

    public static final class ItemCreator implements Parcelable.Creator<RecycleBinItemInfo> {
        public ItemCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override
        public RecycleBinItemInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String readString = parcel.readString();
            // A null string in the parcel becomes the empty string, because name and path are both
            // passed to the constructor's not-null parameter checks.
            String str = "";
            if (readString == null) {
                readString = str;
            }
            String readString2 = parcel.readString();
            if (readString2 != null) {
                str = readString2;
            }
            // Java evaluates arguments left to right, so the first readLong yields size and the
            // second yields dateAdded, matching writeToParcel; writing size 4096 and dateAdded
            // 1700 reads back 4096 and then 1700.
            return new RecycleBinItemInfo(readString, str, parcel.readLong(), parcel.readLong());
        }

        @Override
        public RecycleBinItemInfo[] newArray(int size) {
            return new RecycleBinItemInfo[size];
        }
    }
}
