/*
 * Filters posted notifications for a notification organizer service. It cancels them when
 * organizing is on and records each one through a content provider. The constructor runs once,
 * when the class loads. It hooks one filter and one removal callback into the service's shared
 * static lists and loads the package list. It also watches the provider so the list follows later
 * edits. BlockingListener.accept is the main path: it checks the list and the enabled flag,
 * cancels the notification, throttles a toast onto the main thread and writes the record on a new
 * thread.
 */
package nc.renaelcrepus.accessibility;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通知栏消息过滤器
 */
public final class NotificationBlocker {
    public static final String TAG = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static final Companion Companion = new Companion();

    /**
     * Created eagerly, so the constructor's registrations and the service check run as soon as the
     * class is first used.
     */
    public static volatile NotificationBlocker instance = new NotificationBlocker();

    /**
     * A copy-on-write list, so the filter and removal callback can read it on other threads while
     * the observer replaces its contents.
     */
    public final CopyOnWriteArrayList<String> blockedPackages = new CopyOnWriteArrayList<>();
    /**
     * With no Handler, change delivery does not go through a given Looper. An empty copy leaves
     * the current list as it is, so the list is only ever replaced by a non-empty one.
     */
    public ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            ArrayList<String> packages = BlockedNotificationStore.copyBlockedPackages();
            if (!packages.isEmpty()) {
                blockedPackages.clear();
                blockedPackages.addAll(packages);
            }
        }

    };

    public final BlockingListener listener = new BlockingListener();
    public final NotifyListener notifyListener = new NotifyListener();

    /**
     * Cancels posted notifications while organizing is enabled and stores them.
     */
    private final class BlockingListener implements NotificationOrganizerService.NotificationFilter {
        /**
         * Returns true only when the notification was cancelled and recorded. Every early exit
         * returns false and cancels nothing.
         */
        @Override
        public boolean accept(StatusBarNotification scanResult) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // A package in the list is not cancelled here. Instead, observers of the rules URI are
            // told of a change.
            if (!TextUtils.isEmpty(scanResult.getPackageName()) && blockedPackages.contains(scanResult.getPackageName())) {
                BaseJunkApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uriFactory.getRulesUri(BaseJunkApplication.appContext), null);
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return false;
            }
            if (!BlockedNotificationStore.isEnabled()) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return false;
            }
            NotificationItem info = NotificationOrganizerService.Companion.buildNotificationInfo(scanResult);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // A notification with neither a subtitle nor a summary is left alone, since there
            // would be nothing useful to store.
            if (TextUtils.isEmpty(info.subtitle) && TextUtils.isEmpty(info.summary)) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return false;
            }
            // A non-empty bigText goes to the single-key cancelNotification overload, which may
            // throw SecurityException. The catch logs it and still records the item. Otherwise the
            // three-argument overload gets title, ticker and notificationId.
            if (!TextUtils.isEmpty(info.bigText)) {
                try {
                    NotificationListenerService notificationOrganizerService = NotificationOrganizerService.instance;
                    notificationOrganizerService.cancelNotification(info.bigText);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                    StringDecoder.decode(new byte[] {}, new byte[] {});
                }
            } else {
                NotificationListenerService notificationOrganizerService = NotificationOrganizerService.instance;
                notificationOrganizerService.cancelNotification(info.title, info.ticker, info.notificationId);
            }
            long lastSyncTime = BlockedNotificationStore.getLastSyncTime();
            // The toast is throttled to one per 10 seconds across all notifications. With the last
            // sync at 0 ms, a notification at 9000 ms shows no toast, while one at 12000 ms shows
            // it and stores 12000. A stored value of -1 always lets the first toast through.
            if (lastSyncTime == -1 || System.currentTimeMillis() - lastSyncTime > 10000) {
                BlockedNotificationStore.setLastSyncTime(System.currentTimeMillis());
                // Posted to the main Looper because the filter may be called off the UI thread,
                // and the toast must be shown from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> onRemoved(info));
            }
            // Each accepted notification starts its own thread, so the provider insert never
            // blocks the filter's caller.
            new Thread(() -> {
                insertRecord(info);
            }).start();
            return true;
        }

        /**
         * 插入到 DB，生成记录
         *
         * @param item Notification info
         */
        private void insertRecord(final NotificationItem item) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});

            // Four columns are filled from title, subtitle, summary and badgeCount. The column
            // names come from decoded strings.
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[] {}, new byte[] {}), item.title);
            values.put(StringDecoder.decode(new byte[] {}, new byte[] {}), item.subtitle);
            values.put(StringDecoder.decode(new byte[] {}, new byte[] {}), item.summary);
            values.put(StringDecoder.decode(new byte[] {}, new byte[] {}), item.badgeCount);
            Uri uri = null;
            try {
                Context appContext = BaseJunkApplication.appContext;
                uri = appContext.getContentResolver().insert(BlockedNotificationProvider.uriFactory.getNotificationUri(appContext), values);
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } catch (IllegalArgumentException ex) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }

            if (uri == null) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                return;
            }
            // parseId reads the id from the last path segment of the returned row URI. It gives -1
            // when there is no segment, and in that case postTime is left unchanged.
            long postTime = ContentUris.parseId(uri);
            if (postTime != -1) {
                item.postTime = postTime;
            }
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
        }

        /**
         * Shows the blocked-notification toast for the item's app.
         *
         * @param item Notification info
         */
        private void onRemoved(final NotificationItem item) {
            OrganizerHelper.showBlockedToast(item.title);
        }
    }

    /**
     * Notifies observers when a notification of a listed package is removed.
     */
    private final class NotifyListener implements NotificationOrganizerService.RemovalCallback {
        @Override
        public void onRemoved(StatusBarNotification sbn) {
            // Fires only for packages in the shared list. It notifies a URI built from a decoded
            // prefix, this app's package name and a decoded suffix.
            if (!TextUtils.isEmpty(sbn.getPackageName()) && blockedPackages.contains(sbn.getPackageName())) {
                ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
                String uriSuffix = BaseJunkApplication.appContext.getPackageName() + StringDecoder.decode(new byte[] {}, new byte[] {});
                Uri uri = Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {}) + uriSuffix);
                contentResolver.notifyChange(uri, null);
            }
        }
    }

    public NotificationBlocker() {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        boolean serviceRunning = NotificationListenerHelper.isServiceRunning();
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // If the listener service is not running, it is re-enabled and refresh runs 3 seconds
        // later. The no-argument Handler binds to the current thread's Looper, so this path needs
        // a thread that has one.
        if (!serviceRunning) {
            NotificationListenerHelper.reenableService();
            new Handler().postDelayed(NotificationBlocker::refresh, 3000L);
        }
        // The contains checks keep the shared static lists free of duplicates if a second instance
        // is created.
        if (!NotificationOrganizerService.notificationFilters.contains(listener)) {
            NotificationOrganizerService.notificationFilters.add(listener);
        }
        if (!NotificationOrganizerService.removalCallbacks.contains(notifyListener)) {
            NotificationOrganizerService.removalCallbacks.add(notifyListener);
        }
        blockedPackages.clear();
        blockedPackages.addAll(BlockedNotificationStore.getBlockedPackages());
        // notifyForDescendants is true, so a change under any child of the base URI reaches the
        // observer.
        BaseJunkApplication.appContext.getContentResolver().registerContentObserver(BlockedNotificationProvider.uriFactory.getBaseUri(BaseJunkApplication.appContext), true, observer);

        // Priority 1 is Thread.MIN_PRIORITY, so the cleanup yields to other work.
        Thread thread = new Thread(NotificationBlocker::deleteOldRecords);
        thread.setPriority(1);
        thread.start();

        // When organizing is already enabled, the migrated flag is set to true on every
        // construction.
        if (BlockedNotificationStore.isEnabled()) {
            BlockedNotificationStore.prefs.putBoolean(BlockedNotificationStore.KEY_MIGRATED, true);
        }

        // Only from API 26 (Android O) is a receiver registered at runtime here, with one data
        // scheme and one action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter();
            filter.addDataScheme(StringDecoder.decode(new byte[] {}, new byte[] {}));
            filter.addAction(StringDecoder.decode(new byte[] {}, new byte[] {}));
            BaseJunkApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(), filter);
        }
    }

    /**
     * Deletes stored records using a decoded selection whose one argument is the end of the day
     * seven days ago. The number of deleted rows is kept in delete. A provider that rejects the
     * URI has its exception printed and is otherwise ignored.
     */
    public static void deleteOldRecords() {
        try {
            int delete = BaseJunkApplication.appContext.getContentResolver().delete(
                    BlockedNotificationProvider.uriFactory.getNotificationUri(BaseJunkApplication.appContext),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    new String[] { String.valueOf(TimeUtils.getEndOfDayMillisDaysAgo(7)) });
            StringDecoder.decode(new byte[] {}, new byte[] {});
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }

    /**
     * Scheduled from the constructor. It re-enables the listener service a second time and then
     * reads its running state again.
     */
    public static void refresh() {
        NotificationListenerHelper.reenableService();
        boolean serviceRunning = NotificationListenerHelper.isServiceRunning();
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    /**
     * Has only a private constructor. Its single instance is the static Companion field above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
