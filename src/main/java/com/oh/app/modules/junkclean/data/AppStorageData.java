/*
 * Carries a list of AppStorageInfo records through a Parcel. writeToParcel writes the list as a
 * typed list, and the nested Creator reads it back into a fresh instance with AppStorageInfo's
 * CREATOR, so both sides depend on this one-list layout.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;

public final class AppStorageData implements Parcelable {

    public final ArrayList<AppStorageInfo> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public static final Creator CREATOR = new Creator();
    public static final class Creator implements Parcelable.Creator<AppStorageData> {
        @Override
        public AppStorageData createFromParcel(Parcel in) {
            AppStorageData appStorageData = new AppStorageData();
            // Fills the new instance's empty final list in place, so an empty written list comes
            // back as an empty list.
            in.readTypedList(appStorageData.items, AppStorageInfo.CREATOR);
            return appStorageData;
        }

        @Override
        public AppStorageData[] newArray(int size) {
            return new AppStorageData[size];
        }
    }
}
