package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * An out-of-app alert (phone boost, app junk, battery, notifications, Wi-Fi, uninstall leftovers):
 * its name, the feature key it opens in the main screen, the source tag of that launch, its icon,
 * and the keys under which {@link ExternalAlertUtils} keeps when it was last shown and how often today.
 */
public abstract class AlertData {
    private final String title;
    private final String packageName;
    private final String activityName;
    private final String iconName;

    public AlertData(String title, String packageName, String activityName, String iconName, DefaultConstructorMarker marker) {
        this.title = title;
        this.packageName = packageName;
        this.activityName = activityName;
        this.iconName = iconName;
    }

    /** With bit 4 of the mask the source tag, with bit 8 the icon is left out (empty). */
    public AlertData(String title, String packageName, String activityName, String iconName, int defaultsMask) {
        this(title, packageName, (defaultsMask & 4) != 0 ? "" : activityName, (defaultsMask & 8) != 0 ? "" : iconName, (DefaultConstructorMarker) null);
    }

    /** The alert's name, which its events carry. */
    public String getTitle() {
        return this.title;
    }

    /** The feature key the alert opens in the main screen. */
    public String getPackageName() {
        return this.packageName;
    }

    /** The source tag put on the launch of the main screen. */
    public String getActivityName() {
        return this.activityName;
    }

    public String getIconName() {
        return this.iconName;
    }

    public final String getTrackingName() {
        return getTitle();
    }

    public final String getAlertKey() {
        return getPackageName();
    }

    public final String getAlertType() {
        return getActivityName();
    }

    /** Key of the time the alert was last shown. */
    public final String getTimeKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle();
    }

    /** Key of how often the alert was shown that day. */
    public final String getCountKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getTitle();
    }
}
