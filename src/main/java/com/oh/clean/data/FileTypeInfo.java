package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FileTypeInfo implements Parcelable {
    public static final Parcelable.Creator<FileTypeInfo> CREATOR = new Parcelable.Creator<FileTypeInfo>() {
        @Override
        public FileTypeInfo createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileTypeInfo(parcel);
        }

        @Override
        public FileTypeInfo[] newArray(int i) {
            return new FileTypeInfo[i];
        }
    };
    public String name;
    public long modifiedTime;
    public int count;
    public long size;
    public long totalSize;

    public FileTypeInfo(Parcel parcel) {
        String value;
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readString = parcel.readString();
        if (readString != null) {
            value = readString;
        } else {
            value = "";
        }
        this.name = value;
        this.modifiedTime = parcel.readLong();
        this.count = parcel.readInt();
        this.size = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    public FileTypeInfo() {
        this.name = "";
        this.modifiedTime = 0;
        this.count = 0;
        this.size = 0;
        this.totalSize = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.name);
        parcel.writeLong(this.modifiedTime);
        parcel.writeInt(this.count);
        parcel.writeLong(this.size);
        parcel.writeLong(this.totalSize);
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setName(String name) {
        Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }

    public final int getCount() {
        return this.count;
    }

}
