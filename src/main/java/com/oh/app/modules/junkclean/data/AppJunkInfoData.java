/*
 * Carries a list of AppJunkInfo records through a Parcel. writeToParcel writes the list as a typed
 * list, and the nested Creator reads it back into a fresh instance with AppJunkInfo's CREATOR, so
 * both sides depend on this one-list layout.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

public final class AppJunkInfoData implements Parcelable {

    public final ArrayList<AppJunkInfo> items = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    public static final Creator CREATOR = new Creator();
    public static final class Creator implements Parcelable.Creator<AppJunkInfoData> {
        @Override
        public AppJunkInfoData createFromParcel(Parcel in) {
            AppJunkInfoData appJunkInfoData = new AppJunkInfoData();
            // Fills the new instance's empty final list in place, so an empty written list comes
            // back as an empty list.
            in.readTypedList(appJunkInfoData.items, AppJunkInfo.CREATOR);
            return appJunkInfoData;
        }

        @Override
        public AppJunkInfoData[] newArray(int size) {
            return new AppJunkInfoData[size];
        }
    }
}
