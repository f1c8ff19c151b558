/*
 * Holds one clipboard entry, its text and a long timestamp, and makes it Parcelable. writeToParcel
 * writes the timestamp and then the text, and createFromParcel reads them back in that same order,
 * so changing one side without the other would misread the data. equals compares both fields, and
 * hashCode combines them so that equal entries always hash alike.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ClipboardItemInfo implements Parcelable {
    public static final ClipboardItemInfoCreator CREATOR = new ClipboardItemInfoCreator(null);
    public final long timestamp;
    public final String text;

    public static final class ClipboardItemInfoCreator implements Parcelable.Creator<ClipboardItemInfo> {
        public ClipboardItemInfoCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public ClipboardItemInfo createFromParcel(Parcel parcel) {
            Parcel p = parcel;
            Preconditions.checkParameterIsNotNull(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The order must match writeToParcel: the long first, then the string.
            long readLong = p.readLong();
            // readString returns null when null was written, so text can be null after
            // unparcelling.
            String readString = p.readString();
            return new ClipboardItemInfo(readLong, readString);
        }

        @Override
        public ClipboardItemInfo[] newArray(int i) {
            // Returns an array of i null slots for the framework to fill.
            return new ClipboardItemInfo[i];
        }
    }

    public ClipboardItemInfo(long j, String str) {
        this.timestamp = j;
        this.text = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Parcel parcel2 = parcel;
        Preconditions.checkParameterIsNotNull(parcel2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel2.writeLong(this.timestamp);
        // writeString accepts null, and a null text comes back as null.
        parcel2.writeString(this.text);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipboardItemInfo)) {
            return false;
        }
        ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo) obj;
        // Both fields must match, so the same text saved at two different times counts as two
        // different entries.
        return this.timestamp == clipboardItemInfo.timestamp && Preconditions.areEqual(this.text, clipboardItemInfo.text);
    }

    @Override
    public int hashCode() {
        String str = this.text;
        // Example: timestamp 1 with null text gives Long.hashCode(1) = 1, times 31, plus 0 for the
        // null text, which is 31.
        return (Long.hashCode(this.timestamp) * 31) + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.text + ")";
    }
}
