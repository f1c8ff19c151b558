/*
 * Listens for posted and removed status-bar notifications and hands them to process-wide lists of
 * registered filters and removal callbacks. The flag set in onListenerConnected and cleared in
 * onListenerDisconnected gates both dispatch paths, so no listener is called while it is false. On
 * connect, notifications already showing are replayed through onNotificationPosted, so filters see
 * them as if newly posted. The Companion turns a StatusBarNotification into a NotificationItem. It
 * reads text from the notification's extras bundle, or from its inflated RemoteViews when no
 * extras can be read.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.Notification;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import java.util.Iterator;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.NotificationItem;

public final class NotificationOrganizerService extends NotificationListenerService {
    /**
     * Static reference to the latest service object, set in onCreate and again on every
     * onNotificationPosted call.
     */
    public static NotificationOrganizerService instance;
    /**
     * True between onListenerConnected and onListenerDisconnected; both dispatch loops are skipped
     * while it is false.
     */
    public boolean bool;

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Companion Companion = new Companion(null);
    /**
     * Consulted in order for each eligible posted notification. Iteration runs over a snapshot, so
     * filters added or removed during dispatch take effect from the next notification.
     */
    public static final CopyOnWriteArrayList<NotificationFilter> notificationFilters = new CopyOnWriteArrayList<>();
    /**
     * While connected, every callback here is called for each removal.
     */
    public static final CopyOnWriteArrayList<RemovalCallback> removalCallbacks = new CopyOnWriteArrayList<>();

    public interface NotificationFilter {
        /**
         * Returning true ends the loop in onNotificationPosted, so later filters never see that
         * notification.
         */
        boolean accept(StatusBarNotification statusBarNotification);
    }

    public interface RemovalCallback {
        void onRemoved(StatusBarNotification sbn);
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = this;
    }

    @Override // android.service.notification.NotificationListenerService
    public void onListenerConnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.bool = true;
        StatusBarNotification[] activeNotifications = null;
        try {
            // If the system refuses the active list, the method logs and returns without any
            // replay, while the flag stays true.
            activeNotifications = getActiveNotifications();
        } catch (Exception ex) {
            String tag = logTag;
            Preconditions.logDebug(tag, ex);
            return;
        }
        Preconditions.logDebug(logTag, Arrays.toString(activeNotifications));
        if (activeNotifications != null) {
            String tag = logTag;
            Preconditions.logDebug(tag, Boolean.valueOf(this.bool));
            boolean connected = this.bool;
            if (connected) {
                // Replays each notification still showing through the normal posting path, so it
                // gets the same eligibility checks.
                Iterator it = (Iterator) CollectionUtils.asIterator(activeNotifications);
                while (it.hasNext()) {
                    StatusBarNotification sbn = (StatusBarNotification) it.next();
                    // Catching per item keeps one SecurityException from ending the replay of the
                    // remaining notifications.
                    try {
                        onNotificationPosted(sbn);
                    } catch (SecurityException sex) {
                        sex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override // android.service.notification.NotificationListenerService
    public void onListenerDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.bool = false;
    }

    @Override // android.service.notification.NotificationListenerService
    public void onNotificationPosted(StatusBarNotification sbn) {
        String tag = logTag;
        Preconditions.logDebug(tag, sbn == null ? null : sbn.getPackageName());
        instance = this;
        if (sbn == null) {
            return;
        }
        // A null or empty package name ends handling before any lookup.
        boolean noPackage = TextUtils.isEmpty(sbn.getPackageName());
        if (noPackage) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        String packageName = sbn.getPackageName();
        boolean launchable = false;
        // A package with no launch intent, or any failure during the lookup, counts as not
        // launchable. Such notifications, like non-clearable ones, reach no filter.
        try {
            PackageManager packageManager = BaseJunkApplication.appContext.getPackageManager();
            if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                launchable = true;
            }
        } catch (Exception e) {
        }
        if (!launchable) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (!sbn.isClearable()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            try {
                boolean connected = this.bool;
                if (connected) {
                    // The first filter that returns true claims the notification and the rest are
                    // skipped. An exception from any filter is logged below and also ends the
                    // loop.
                    for (NotificationFilter nf : notificationFilters) {
                        boolean accept = nf.accept(sbn);
                        if (accept) {
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                String errorTag = logTag;
                Preconditions.logDebug(errorTag, ex);
            }
        }
    }

    @Override // android.service.notification.NotificationListenerService
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Preconditions.checkNotNull(sbn, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String tag = logTag;
        Preconditions.logDebug(tag, sbn.getPackageName());
        try {
            boolean connected = this.bool;
            if (connected) {
                // Callbacks run in list order. An exception from one is caught outside the loop,
                // so the callbacks after it are skipped for this removal.
                for (RemovalCallback cb : removalCallbacks) {
                    cb.onRemoved(sbn);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Helpers that read resources and inflate views through BaseJunkApplication.appContext rather
     * than through a service object.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Inflates the notification's RemoteViews locally and reads the TextView with the resolved
         * id. The standard layout is read after the expanded one, so when both exist its text
         * wins. If it lacks that view, the result becomes empty even when the expanded layout had
         * text. On an inflation or cast failure the error is printed and the text read so far is
         * returned.
         */
        public final String getContentText(StatusBarNotification sbn) {
            String content = "";
            try {
                int viewId = BaseJunkApplication.appContext.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (sbn.getNotification().bigContentView != null) {
                    TextView tv = (TextView) sbn.getNotification().bigContentView.apply(BaseJunkApplication.appContext, null).findViewById(viewId);
                    content = (tv == null || tv.getText()==null ? null : tv.getText().toString()) == null ? "" : ((String) tv.getText().toString());
                }
                if (sbn.getNotification().contentView != null) {
                    TextView tv2 = (TextView) sbn.getNotification().contentView.apply(BaseJunkApplication.appContext, null).findViewById(viewId);
                    content = (tv2 == null || tv2.getText()==null ? null : tv2.getText().toString()) == null ? "" : ((String) tv2.getText().toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return content;
        }

        /**
         * Copies identity fields straight from the StatusBarNotification: the package name into
         * title, the post time into badgeCount, the id, the tag (empty when absent) into ticker,
         * and the key into bigText. It then fills icon, subtitle and summary, preferring the
         * extras bundle and falling back to inflated content text.
         */
        public final NotificationItem buildNotificationInfo(StatusBarNotification sbn) {
            Preconditions.checkNotNull(sbn, StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String queryErrorMessage = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.logDebug(queryErrorMessage, sbn.getPackageName());
            String pkgName = sbn.getPackageName();
            Preconditions.requireNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long postTime = sbn.getPostTime();
            Notification nf = sbn.getNotification();
            Preconditions.requireNotNull(nf, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(nf, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationItem pkgNotification = new NotificationItem();
            pkgNotification.title = pkgName;
            pkgNotification.badgeCount = postTime;
            pkgNotification.notification = nf;
            pkgNotification.contentIntent = sbn.getNotification().contentIntent;
            pkgNotification.notificationId = sbn.getId();
            String tag = sbn.getTag();
            if (tag == null) {
                tag = "";
            }
            Preconditions.checkNotNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pkgNotification.ticker = tag;
            try {
                // The icon comes from the expanded layout only. Without that layout, without the
                // view, or on any failure, icon stays unset and building continues.
                int viewId = BaseJunkApplication.appContext.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (sbn.getNotification().bigContentView != null) {
                    ImageView icon = (ImageView) sbn.getNotification().bigContentView.apply(BaseJunkApplication.appContext, null).findViewById(viewId);
                    if (icon != null) {
                        pkgNotification.icon = icon.getDrawable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                String errorTag = NotificationOrganizerService.logTag;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logDebug(errorTag, e);
            }
            String beanKey = sbn.getKey();
            Preconditions.requireNotNull(beanKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(beanKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pkgNotification.bigText = beanKey;
            String beanSummary = null;
            String fallbackSummary = "";
            Bundle extras = getExtras(pkgNotification.notification);
            // Without readable extras, subtitle and summary both come from getContentText, and
            // each call inflates the views again.
            if (extras == null) {
                pkgNotification.setSubtitle(getContentText(sbn));
                String content = getContentText(sbn);
                beanSummary = content;
            } else {
                CharSequence primaryText = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (primaryText == null) {
                    primaryText = "";
                }
                CharSequence secondaryText = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (secondaryText == null) {
                    secondaryText = "";
                }
                // Subtitle prefers the second key over the first. With secondary empty and primary
                // "Hi", the subtitle is "Hi"; when both are empty it is "".
                String beanSub = secondaryText.length() > 0 ? secondaryText.toString() : primaryText.length() > 0 ? primaryText.toString() : "";
                pkgNotification.setSubtitle(beanSub);
                // Summary comes from the first non-empty of three extras keys
                CharSequence summaryText = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(summaryText)) {
                    summaryText = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (TextUtils.isEmpty(summaryText)) {
                        summaryText = extras.getCharSequence(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // If the third key is empty too, the summary becomes the empty fallback,
                        // so setSummary never gets null on the extras path.
                        beanSummary = !TextUtils.isEmpty(summaryText) ? String.valueOf(summaryText) : fallbackSummary;
                    } else {
                        beanSummary = String.valueOf(summaryText);
                    }
                } else {
                    beanSummary = String.valueOf(summaryText);
                }
            }
            pkgNotification.setSummary(beanSummary);
            return pkgNotification;
        }

        /**
         * Reads the bundle by a reflective public-field lookup. A null notification returns null.
         * A missing field, an access failure or a null value all end in the catch, so every
         * failure returns null and the caller uses the view-text fallback.
         */
        public final Bundle getExtras(Notification nf) {
            try {
                Field field = (nf == null || nf.getClass() == null) ? null : nf.getClass().getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (field == null) {
                    return null;
                }
                Object obj = field.get(nf);
                if (obj == null) {
                    // Caught just below, so a null field value becomes a null return rather than
                    // reaching the caller.
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return (Bundle) obj;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
