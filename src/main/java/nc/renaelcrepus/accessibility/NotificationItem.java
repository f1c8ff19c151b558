/*
 * Holds one notification's fields: text fields that default to empty strings, a badge count
 * starting at 0, the icon, the Notification object, its content intent and an id. Identity rests
 * on postTime alone, since equals and hashCode read only that long, so two items with equal
 * postTime are equal whatever their text. The four setters reject null before storing, which keeps
 * the text fields non-null when they are set through them.
 */
package nc.renaelcrepus.accessibility;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/** A blocked notification, as the listener reads it and as the blocked-notification table stores it. */
public final class NotificationItem {
    public Drawable icon;
    /** The row id of the notification in the blocked-notification table (set once stored). */
    public long postTime;
    /** The package name of the app that posted the notification. */
    public String title = "";
    /** The notification's title. */
    public String subtitle = "";
    /** The notification's text. */
    public String summary = "";
    /** The notification's key, by which the listener cancels it. */
    public String bigText = "";
    /** When the notification was posted. */
    public Long badgeCount = 0L;

    /**
     * May stay null; toString prints it through its own toString.
     */
    public Notification notification;
    public String channelId = "";
    /** The notification's tag. */
    public String ticker = "";
    public PendingIntent contentIntent;
    /**
     * Defaults to 0 and is printed by toString but not used by equals.
     */
    public int notificationId;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes; since the class is final, the instanceof test below always
        // passes once this check is past.
        if (other == null ||
                !Preconditions.areEqual(NotificationItem.class, other.getClass())) {
            return false;
        }
        if (other instanceof NotificationItem) {
            // Only postTime decides equality; title, text and ids are ignored.
            return postTime == ((NotificationItem) other).postTime;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Derived from postTime only, matching equals, so items with equal postTime get equal
        // hashes; for postTime 5 the hash is 5.
        return Long.hashCode(postTime);
    }

    @Override
    public String toString() {
        // Joins the fields with fixed strings in between; null references such as icon or
        // notification print as "null" through string concatenation.
        String output = StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                title +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                badgeCount +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                notification +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                postTime +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                notificationId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                subtitle +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                summary +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                bigText +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                channelId +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                icon +
                StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNull(output, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return output;
    }

    /**
     * Each setter rejects null via checkNotNullParameter; the public fields can still be assigned
     * directly without that check.
     */
    public final void setChannelId(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        channelId = value;
    }

    public final void setSubtitle(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        subtitle = value;
    }

    public final void setSummary(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        summary = value;
    }

    public final void setTitle(String value) {
        Preconditions.checkNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = value;
    }
}
