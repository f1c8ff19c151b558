package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * 垃圾文件信息
 */
public class FileJunkInfo implements Parcelable {
    public static final FileJunkInfoCreator CREATOR = new FileJunkInfoCreator((DefaultConstructorMarker) null);
    public String path;
    public long size;
    public long modifiedTime;
    public String name;
    public boolean selected;
    public boolean checked;
    public long lastAccessTime;

    public FileJunkInfo(FileJunkInfo other) {
        Preconditions.checkParameterNotNull(other, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = other.path;
        this.size = other.size;
        this.name = other.name;
        this.selected = other.selected;
        this.checked = other.checked;
        this.modifiedTime = other.modifiedTime;
        this.lastAccessTime = other.lastAccessTime;
    }

    public FileJunkInfo() {
        this.path = "";
        this.size = 0;
        this.name = "";
        this.selected = false;
        this.checked = false;
        this.modifiedTime = 0;
        this.lastAccessTime = 0;
    }

    public FileJunkInfo(Parcel parcel) {
        String value;
        String value1;
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String readString = parcel.readString();
        if (readString != null) {
            value = readString;
        } else {
            value = "";
        }
        this.path = value;
        this.size = parcel.readLong();
        String readString2 = parcel.readString();
        if (readString2 != null) {
            value1 = readString2;
        } else {
            value1 = "";
        }
        this.name = value1;
        this.selected = parcel.readByte() == 1;
        this.checked = parcel.readByte() == 1;
        this.modifiedTime = parcel.readLong();
        this.lastAccessTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeString(this.path);
        parcel.writeLong(this.size);
        parcel.writeString(this.name);
        parcel.writeByte(this.selected ? (byte) 1 : 0);
        parcel.writeByte(this.checked ? (byte) 1 : 0);
        parcel.writeLong(this.modifiedTime);
        parcel.writeLong(this.lastAccessTime);
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public final void setName(String name) {
        Preconditions.checkParameterNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final String getName() {
        return this.name;
    }

    public final void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public final void setPath(String path) {
        Preconditions.checkParameterNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = path;
    }

    public static final class FileJunkInfoCreator implements Parcelable.Creator<FileJunkInfo> {
        public FileJunkInfoCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public FileJunkInfo createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileJunkInfo(parcel);
        }

        @Override
        public FileJunkInfo[] newArray(int i) {
            return new FileJunkInfo[i];
        }
    }
}
