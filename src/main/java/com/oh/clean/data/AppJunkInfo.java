package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.Preconditions;

/**
 * app垃圾文件信息
 */
public final class AppJunkInfo extends FileJunkInfo {
    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        @Override
        public AppJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppJunkInfo(parcel);
        }

        @Override
        public AppJunkInfo[] newArray(int i) {
            return new AppJunkInfo[i];
        }
    };
    public String path2;
    public String label;

    public AppJunkInfo(Parcel parcel) {
        super(parcel);
        String value;
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readString = parcel.readString();
        if (readString != null) {
            value = readString;
        } else {
            value = "";
        }
        this.path2 = value;
        String readString2 = parcel.readString();
        this.label = readString2 != null ? readString2 : "";
    }

    public AppJunkInfo() {
        this.path2 = "";
        this.label = "";
    }

    public AppJunkInfo(AppJunkInfo other) {
        super(other);
        Preconditions.checkParameterNotNull(other, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path2 = other.path2;
        this.label = other.label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.writeToParcel(parcel, i);
        parcel.writeString(this.path2);
        parcel.writeString(this.label);
    }

    public final void setPath2(String path2) {
        Preconditions.checkParameterNotNull(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path2 = path2;
    }

    public final void setLabel(String label) {
        Preconditions.checkParameterNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = label;
    }

    public final String getPath2() {
        return this.path2;
    }

    public final String getLabel() {
        return this.label;
    }

}
