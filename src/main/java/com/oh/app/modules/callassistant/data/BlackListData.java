/*
 * Parcelable container for a list of blacklisted entries, each a phone number with a label, so the
 * whole list can be written to a Parcel and rebuilt from one. BlackListData writes its items with
 * writeTypedList, and its creator reads them back through Item.CREATOR. Each Item writes
 * phoneNumber then label, and its creator reads them in that same order.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BlackListData implements Parcelable {
    /**
     * Android looks up this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final BlackListCreator CREATOR = new BlackListCreator(null);
    /**
     * The reference is final but the list is mutable, so callers edit entries in place. Item has
     * no equals override, so contains or remove on this list match only the same object.
     */
    public final ArrayList<Item> items = new ArrayList<>();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flag) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Writes the item count followed by each item's own writeToParcel output; createFromParcel
        // must read it back with the matching readTypedList.
        parcel.writeTypedList(this.items);
    }

    public static final class BlackListCreator implements Parcelable.Creator {
        public BlackListCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BlackListData it = new BlackListData();
            // Fills the new object's list in place, since the final items field cannot be
            // replaced.
            in.readTypedList(it.items, Item.CREATOR);
            return it;
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new BlackListData[size];
        }
    }

    public static final class Item implements Parcelable {
        public static final BlackListItemCreator CREATOR = new BlackListItemCreator(null);
        /**
         * The number is fixed once built, while the label can be changed later.
         */
        public final String phoneNumber;
        public String label;

        public Item(String phoneNumber2, String label2) {
            Preconditions.checkNotNullParameter(phoneNumber2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(label2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.phoneNumber = phoneNumber2;
            this.label = label2;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flag) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Field order must match the reads in BlackListItemCreator.createFromParcel:
            // phoneNumber first, then label.
            parcel.writeString(this.phoneNumber);
            parcel.writeString(this.label);
        }

        public static final class BlackListItemCreator implements Parcelable.Creator {
            public BlackListItemCreator(DefaultConstructorMarker marker) {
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
                return new Item(readString, readString2 != null ? readString2 : "");
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int size) {
                return new Item[size];
            }
        }
    }
}
