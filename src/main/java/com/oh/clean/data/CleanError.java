package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CleanError implements Parcelable {
    public static final Parcelable.Creator<CleanError> CREATOR = new Parcelable.Creator<CleanError>() {
        @Override
        public CleanError createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new CleanError(parcel, (DefaultConstructorMarker) null);
        }

        @Override
        public CleanError[] newArray(int i) {
            return new CleanError[i];
        }
    };
    public int code;
    public String message;

    public CleanError(Parcel parcel, DefaultConstructorMarker marker) {
        String value;
        this.code = parcel.readInt();
        String readString = parcel.readString();
        if (readString != null) {
            value = readString;
        } else {
            value = "";
        }
        this.message = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeInt(this.code);
        parcel.writeString(this.message);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + '}';
    }
}
