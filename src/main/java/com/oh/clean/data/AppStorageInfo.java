package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * app存储数据
 */
public final class AppStorageInfo implements Parcelable {
    public static final Parcelable.Creator<AppStorageInfo> CREATOR = new Parcelable.Creator<AppStorageInfo>() {
        @Override
        public AppStorageInfo createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppStorageInfo(parcel);
        }

        @Override
        public AppStorageInfo[] newArray(int i) {
            return new AppStorageInfo[i];
        }
    };
    public String packageName;
    public String appName;
    public long cacheSize;
    public long dataSize;
    public long totalSize;

    public AppStorageInfo(Parcel parcel) {
        String value;
        String value1;
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readString = parcel.readString();
        if (readString != null) {
            value = readString;
        } else {
            value = "";
        }
        this.packageName = value;
        String readString2 = parcel.readString();
        if (readString2 != null) {
            value1 = readString2;
        } else {
            value1 = "";
        }
        this.appName = value1;
        this.cacheSize = parcel.readLong();
        this.dataSize = parcel.readLong();
        this.totalSize = parcel.readLong();
    }

    public AppStorageInfo() {
        this.packageName = "";
        this.appName = "";
        this.cacheSize = 0;
        this.dataSize = 0;
        this.totalSize = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.packageName);
        parcel.writeString(this.appName);
        parcel.writeLong(this.cacheSize);
        parcel.writeLong(this.dataSize);
        parcel.writeLong(this.totalSize);
    }

    public final void setPackageName(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
    }

    public final void setAppName(String appName) {
        Preconditions.checkParameterNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = appName;
    }
}
