/*
 * Parcelable record of blocked calls, each entry holding a phone number, label and timestamp; the
 * block history screen stores it as one object in MmkvStore. BlockedData writes its list as a
 * typed list that is read back through Item.CREATOR. Item writes phoneNumber, label and timestamp
 * in that order, and its creator reads them in the same order. Item overrides equals and hashCode
 * over all three fields.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BlockedData implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final BlockedDataCreator CREATOR = new BlockedDataCreator(null);
    /**
     * The reference is final but the list is mutable; removeSelected deletes entries from it with
     * removeAll and then writes the object back.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flag) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Writes the count followed by each item; BlockedDataCreator must read it back with
        // readTypedList and Item.CREATOR.
        parcel.writeTypedList(this.items);
    }

    public static final class BlockedDataCreator implements Parcelable.Creator {
        public BlockedDataCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BlockedData it = new BlockedData();
            // Fills the new object's list in place, since the final items field cannot be
            // replaced.
            in.readTypedList(it.items, Item.CREATOR);
            return it;
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new BlockedData[size];
        }
    }

    public static final class Item implements Parcelable {
        public static final BlockedItemCreator CREATOR = new BlockedItemCreator(null);
        /**
         * label and timestamp are mutable but both take part in equals and hashCode, so they must
         * not change while an item sits in a hash-based collection.
         */
        public String label;
        public final String phoneNumber;
        public long timestamp;

        public Item(String phoneNumber2, String label2, long timestamp2) {
            Preconditions.checkNotNullParameter(phoneNumber2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(label2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.phoneNumber = phoneNumber2;
            this.label = label2;
            this.timestamp = timestamp2;
        }

        // Items are compared by value: the stored list is read back as new objects, and the block
        // history removes the entries it shows from that list.
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item item = (Item) other;
            // All three fields must match. For example, two items with the same number and label
            // but timestamps 1000 and 2000 are unequal, so a removal drops only the exact entry.
            return this.timestamp == item.timestamp && this.phoneNumber.equals(item.phoneNumber) && this.label.equals(item.label);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals using the multiply-by-31 scheme, so equal
            // items always hash equally.
            return (this.phoneNumber.hashCode() * 31 + this.label.hashCode()) * 31 + Long.hashCode(this.timestamp);
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flag) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Write order must match the reads in BlockedItemCreator.createFromParcel:
            // phoneNumber, then label, then timestamp.
            parcel.writeString(this.phoneNumber);
            parcel.writeString(this.label);
            parcel.writeLong(this.timestamp);
        }

        public static final class BlockedItemCreator implements Parcelable.Creator {
            public BlockedItemCreator(DefaultConstructorMarker marker) {
            }

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel in) {
                Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String readString = in.readString();
                // A null string from the Parcel becomes empty, so the constructor's non-null
                // parameter checks always pass.
                if (readString == null) {
                    readString = "";
                }
                String readString2 = in.readString();
                // readLong comes last, matching writeLong after the two strings.
                return new Item(readString, readString2 != null ? readString2 : "", in.readLong());
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return new Item[size];
            }
        }
    }
}
