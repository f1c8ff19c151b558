/*
 * Carries a list of recycle bin entries through a Parcel so it can move between components or
 * processes. writeToParcel writes the list as a typed list, and each element goes through
 * RecycleBinItemInfo's own parcel code. InfoCreator reads the same typed list back using the item
 * CREATOR, so both sides must agree on that element type. Equality and hashing depend only on the
 * list.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class RecycleBinInfo implements Parcelable {

    /**
     * Android finds this static CREATOR field by name when it unparcels an instance, so it has to
     * stay public, static and final.
     */
    public static final InfoCreator CREATOR = new InfoCreator(null);

    public final ArrayList<RecycleBinItemInfo> items;

    public RecycleBinInfo(ArrayList<RecycleBinItemInfo> items) {
        Preconditions.checkNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items = items;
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
        if (!(other instanceof RecycleBinInfo)) {
            return false;
        }
        RecycleBinInfo recycleBinInfo = (RecycleBinInfo) other;
        // List equality compares elements pairwise in order, so the same items in a different
        // order make two instances unequal.
        if (!Preconditions.areEqual(this.items, recycleBinInfo.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The list's hash depends on element order and on each item's hashCode, which agrees with
        // the order-sensitive equals above.
        return this.items.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A typed list stores a length and then each item's fields, with no class name, which is
        // why createFromParcel must read it back with RecycleBinItemInfo.CREATOR.
        parcel.writeTypedList(this.items);
    }

    public static final class InfoCreator implements Parcelable.Creator<RecycleBinInfo> {
        public InfoCreator(DefaultConstructorMarker defaultConstructorMarker) {
        }

        @Override
        public RecycleBinInfo createFromParcel(Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // createTypedArrayList gives null when the parcel recorded a null list, so the result
            // is checked before it reaches the constructor.
            ArrayList<RecycleBinItemInfo> createTypedArrayList = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
            Preconditions.checkNotNull(createTypedArrayList);
            Preconditions.checkNotNullElements(createTypedArrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new RecycleBinInfo(createTypedArrayList);
        }

        @Override
        public RecycleBinInfo[] newArray(int size) {
            return new RecycleBinInfo[size];
        }
    }
}
