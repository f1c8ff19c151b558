/*
 * Alert entry that keeps a per-rule remaining count in shared preferences. remainingCount reads
 * the stored value under ruleKey and falls back to a remote config level chosen by typeName.
 * decrementRemaining stores one less than that. One particular ruleKey value means unlimited: it
 * reports Integer.MAX_VALUE and is never decremented.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CountdownItem extends AlertData {
    public final String title;
    public final String packageName;
    public final String activityName;
    public final String iconName;
    public final String ruleKey;
    public final String typeName;
    @Override
    public String getTitle() {
        return this.title;
    }
    @Override
    public String getIconName() {
        return this.iconName;
    }
    @Override
    public String getActivityName() {
        return this.activityName;
    }
    public final void decrementRemaining() {
        if (!Preconditions.areEqual(this.ruleKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The first decrement starts from computeLevel when nothing is stored, so a configured
            // level of 3 with no saved value writes 2. The count is not clamped, so repeated calls
            // go below zero.
            int remainingCount = this.remainingCount();
            int newCount = remainingCount - 1;
            ExternalAlertUtils.preferences.putInt(this.ruleKey, newCount);
        }
    }

    public final int remainingCount() {
        if (Preconditions.areEqual(this.ruleKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return Integer.MAX_VALUE;
        } else {
            return ExternalAlertUtils.preferences.getInt(this.ruleKey, this.computeLevel());
        }
    }

    public final int computeLevel() {
        // The level comes from remote config on a fixed key path that ends in this item's
        // typeName.
        return RemoteConfig.getInt(
                0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                this.typeName
        );
    }

    public CountdownItem(
            String title,
            String packageName,
            String activityName,
            String iconName,
            String ruleKey,
            String typeName,
            DefaultConstructorMarker marker
    ) {
        super(title, packageName, activityName, iconName, null);
        this.title = title;
        this.packageName = packageName;
        this.activityName = activityName;
        this.iconName = iconName;
        this.ruleKey = ruleKey;
        this.typeName = typeName;
    }

    @Override
    public String getPackageName() {
        return this.packageName;
    }

}
