/*
 * Holds one app's usage entry with an id, package name, title and start and end times, and exposes
 * it through BaseFileInfo. getPath returns the package name, getDateModified the start time and
 * getSize the end time, so code that sorts or shows file info works on those values. equals and
 * hashCode both use all five fields.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

public final class UsageRecord extends BaseFileInfo {
    public final int id;
    public final String packageName;
    public final long startTime;
    public final long endTime;
    public final String title;

    public UsageRecord(int i, String str, String str2, long j, long j2) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.id = i;
        this.packageName = str;
        this.title = str2;
        this.startTime = j;
        this.endTime = j2;
    }

    /**
     * Checks the id first, then package and title with null-safe areEqual, then both times; all
     * five must match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageRecord)) {
            return false;
        }
        UsageRecord usageRecord = (UsageRecord) obj;
        if (this.id != usageRecord.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, usageRecord.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, usageRecord.title)) {
            return false;
        }
        if (this.startTime != usageRecord.startTime) {
            return false;
        }
        return this.endTime == usageRecord.endTime;
    }

    @Override
    public long getSize() {
        // Returns the end time, not a duration, so a record running from 1000 to 4000 reports
        // 4000.
        return this.endTime;
    }

    @Override
    public String getPath() {
        return this.packageName;
    }

    @Override
    public long getDateModified() {
        return this.startTime;
    }

    public int hashCode() {
        // Folds the fields in the same order equals checks them, starting from the id, with 31 as
        // the multiplier at each step; equal records therefore hash alike.
        int i = this.id;
        return Long.hashCode(this.endTime) + ((Long.hashCode(this.startTime) + HashUtils.combine(this.title, HashUtils.combine(this.packageName, i * 31, 31), 31)) * 31);
    }

    public String toString() {
        // Concatenates the id, package, title, start and end between StringDecoder labels and
        // closes with a parenthesis.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.id + StringDecoder.decode(new byte[]{}, new byte[]{})
                + this.packageName + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.startTime + StringDecoder.decode(new byte[]{}, new byte[]{})
                + this.endTime + ")";
    }
}
