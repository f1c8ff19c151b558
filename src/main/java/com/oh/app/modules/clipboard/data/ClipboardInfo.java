/*
 * Holds a list of clipboard entries and lets it travel inside an Android Parcel. writeToParcel
 * writes the list with writeTypedList, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads it back with createTypedArrayList using
 * ClipboardItemInfo.CREATOR. Both sides must therefore keep the same format. equals and hashCode
 * depend only on the list, and a null list hashes to 0.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ClipboardInfo implements Parcelable {
    /**
     * Parcelable needs a public static field named CREATOR; the framework uses it to rebuild
     * instances from a Parcel.
     */
    public static final ClipboardInfoCreator CREATOR = new ClipboardInfoCreator(null);
    /**
     * Stored by reference from the constructor, so the field is final but the list it points to
     * can still be changed by whoever holds it; it may also be null.
     */
    public final ArrayList<ClipboardItemInfo> items;

    public static final class ClipboardInfoCreator implements Parcelable.Creator<ClipboardInfo> {
        public ClipboardInfoCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public ClipboardInfo createFromParcel(Parcel parcel) {
            Parcel p = parcel;
            Preconditions.checkParameterIsNotNull(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ClipboardInfo(p);
        }

        @Override
        public ClipboardInfo[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new ClipboardInfo[i];
        }
    }

    public ClipboardInfo(ArrayList<ClipboardItemInfo> arrayList) {
        this.items = arrayList;
    }

    public ClipboardInfo(Parcel parcel) {
        Parcel parcel2 = parcel;
        Preconditions.checkParameterIsNotNull(parcel2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items = parcel2.createTypedArrayList(ClipboardItemInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Parcel parcel2 = parcel;
        Preconditions.checkParameterIsNotNull(parcel2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel2.writeTypedList(this.items);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipboardInfo)) {
            return false;
        }
        ClipboardInfo clipboardInfo = (ClipboardInfo) obj;
        // Equality rests only on the two item lists; no other state is compared.
        return Preconditions.areEqual(this.items, clipboardInfo.items);
    }

    @Override
    public int hashCode() {
        ArrayList<ClipboardItemInfo> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ")";
    }
}
