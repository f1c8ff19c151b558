/*
 * Routes an activity to one of the done-page screens, passing a DoneParam and a source string as
 * intent extras under EXTRA_PARAM and EXTRA_SOURCE. launchDonePage reads a one-time boolean from
 * an MmkvStore. While that flag is unset, it asks AdManager whether either of two permission event
 * types is denied; a denial sets the flag and opens the promote screen, otherwise the list screen
 * opens. startPreActivity opens the pre screen instead, with or without a result. DoneParam is the
 * Parcelable payload every one of these intents carries, and its write and read order must stay in
 * step.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import nc.renaelcrepus.accessibility.AdManager;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.Constants;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class DonePageUtils {

    /**
     * Shared instance built in the static block; the members are instance methods, so callers
     * reach them through it.
     */
    public static final DonePageUtils INSTANCE;

    /**
     * Intent extra key under which every launcher here stores the DoneParam; receiving screens
     * must use the same key to read it back.
     */
    public static final String EXTRA_PARAM = StringDecoder.decode(new byte[0], new byte[0]);

    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[0], new byte[0]);

    public DonePageUtils() {
        // Intentionally empty.
    }

    public final void doNothing() {
    }

    /**
     * Opens either the promote or the list screen with no transition animation. Example: the flag
     * is unset, USAGE_ACCESS is not denied and SYSTEM_ALERT_WINDOW is denied. The loop matches at
     * i=1, the flag is saved as true and the promote screen opens. Every later call sees the flag
     * and opens the list screen.
     */
    public final void launchDonePage(Activity activity, DoneParam doneParam, String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(doneParam, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        // The same store and key are read and written in this method, so the flag carries over
        // between calls.
        MmkvStore prefStore = MmkvStore.Companion.create(Constants.FIRST_KEY);
        boolean alreadyShown = prefStore.getBoolean(Constants.SECOND_KEY, false);
        // The promote page is shown only once, the first time one of the checked states matches.
        boolean showPromote;
        if (!alreadyShown) {
            // The order only decides which check runs first; the loop stops at the first DENIED
            // result.
            AdManager.EventType[] eventTypeArr = {AdManager.EventType.USAGE_ACCESS, AdManager.EventType.SYSTEM_ALERT_WINDOW};
            int i = 0;
            boolean matched;
            while (true) {
                // The bound 2 is the array length; reaching it means neither type returned DENIED.
                if (i >= 2) {
                    matched = false;
                    break;
                }
                AdManager.EventType eventType = eventTypeArr[i];
                i++;
                AdManager adManager = AdManager.INSTANCE;
                if (AdManager.checkPermission$default(adManager, activity, eventType, null, 4) == AdManager.PermissionResult.DENIED) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                showPromote = false;
            } else {
                // The flag is written before the screen starts, so later calls never choose the
                // promote page again.
                prefStore.putBoolean(Constants.SECOND_KEY, true);
                // alreadyShown is false in this branch, so this always yields true.
                showPromote = !alreadyShown;
            }
        } else {
            // alreadyShown is true here, so this always yields false and the list screen opens.
            showPromote = !alreadyShown;
        }
        if (showPromote) {
            Intent intent = new Intent(activity, DonePagePromoteActivity.class);
            intent.putExtra(EXTRA_PARAM, doneParam);
            intent.putExtra(EXTRA_SOURCE, source);
            // 65536 is Intent.FLAG_ACTIVITY_NO_ANIMATION; together with
            // overridePendingTransition(0, 0) it suppresses the screen transition.
            intent.addFlags(65536);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return;
        }
        Intent intent2 = new Intent(activity, DonePageListActivity.class);
        intent2.putExtra(EXTRA_PARAM, doneParam);
        intent2.putExtra(EXTRA_SOURCE, source);
        intent2.addFlags(65536);
        activity.startActivity(intent2);
        activity.overridePendingTransition(0, 0);
        // Runs only on the list path, because the promote path returns before reaching it.
        Analytics.logDebug(StringDecoder.decode(new byte[0], new byte[0]));
    }

    /**
     * Unlike the wrapper below, this method makes no null checks; requestCode is used only when
     * forResult is true.
     */
    public final void startPreActivity(Activity activity, DoneParam doneParam, String source, boolean forResult, int requestCode) {
        Intent intent = new Intent(activity, DonePagePreActivity.class);
        // 603979776 combines Intent.FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP, so an
        // existing pre screen in the task is reused and the activities above it are cleared,
        // instead of stacking a new copy.
        intent.addFlags(603979776);
        intent.putExtra(EXTRA_PARAM, doneParam);
        intent.putExtra(EXTRA_SOURCE, source);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(0, 0);
    }

    public final void startPreActivityNoResult(Activity activity, DoneParam doneParam, String source) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(doneParam, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[0], new byte[0]));
        // Passes 0 as requestCode, which goes unused because forResult is false.
        startPreActivity(activity, doneParam, source, false, 0);
    }

    static {
        DonePageUtils donePageUtils = new DonePageUtils();
        INSTANCE = donePageUtils;
    }

    public static final class DoneParam implements Parcelable {

        public long count;

        public long endTime;

        public int code;

        public long startTime;

        public String subtitle;

        public String title;

        public long timestamp;

        public long updateTime;

        /**
         * Android looks up the static field named CREATOR to rebuild this object when the intent
         * extras are unparceled.
         */
        public static final DoneParamCreator CREATOR = new DoneParamCreator(null);

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Numbers default to -1 and strings to "", so a fresh instance never holds a null title or
         * subtitle.
         */
        public DoneParam() {
            this.timestamp = -1;
            this.code = -1;
            this.count = -1;
            this.title = "";
            this.subtitle = "";
            this.startTime = -1;
            this.endTime = -1;
            this.updateTime = -1;
        }

        public final long getCount() {
            return this.count;
        }

        public final int getCode() {
            return this.code;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        /**
         * Returns this so setters can be chained while building the payload.
         */
        public final DoneParam setTitle(String str) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[0], new byte[0]));
            this.title = str;
            return this;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getSubtitle() {
            return this.subtitle;
        }

        public final DoneParam setSubtitle(String str) {
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[0], new byte[0]));
            this.subtitle = str;
            return this;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
            // This field order is the parcel layout. createFromParcel must read the same types in
            // the same order, or every later field receives a shifted value.
            parcel.writeLong(this.timestamp);
            parcel.writeInt(this.code);
            parcel.writeLong(this.count);
            parcel.writeString(this.title);
            parcel.writeString(this.subtitle);
            parcel.writeLong(this.startTime);
            parcel.writeLong(this.endTime);
            parcel.writeLong(this.updateTime);
        }

        public static final class DoneParamCreator implements Parcelable.Creator {
            public DoneParamCreator(DefaultConstructorMarker defaultConstructorMarker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
                Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[0], new byte[0]));
                DoneParam doneParam = new DoneParam();
                doneParam.timestamp = parcel.readLong();
                doneParam.code = parcel.readInt();
                doneParam.count = parcel.readLong();
                String readString = parcel.readString();
                // A null string in the parcel reads back as "", so title stays non-null after a
                // round trip; subtitle is handled the same way below.
                if (readString == null) {
                    readString = "";
                }
                doneParam.title = readString;
                String readString2 = parcel.readString();
                doneParam.subtitle = readString2 != null ? readString2 : "";
                doneParam.startTime = parcel.readLong();
                doneParam.endTime = parcel.readLong();
                doneParam.updateTime = parcel.readLong();
                return doneParam;
            }

            @Override
            public Object[] newArray(int size) {
                // Parcelable.Creator needs this to build typed arrays of the payload.
                return new DoneParam[size];
            }
        }
    }
}
