/*
 * Keeps a single ongoing notification, id 17061, in step with the blocked-notification store.
 * Loading the class runs its static blocks in order: it builds the singleton and a main-thread
 * Handler, records whether an external command printed anything, registers two ContentObservers on
 * the provider's blocked and notification URIs, and then does a first refresh. Observer callbacks
 * call refreshNotification, which either cancels the notification when the organizer is off or
 * hands showBlockedNotification to TaskExecutor. That method builds the compact view with
 * buildContentViews, wraps it with buildNotification and posts it. An expanded view, when one is
 * shown, is replaced by a plain refresh three seconds later.
 */
package nc.renaelcrepus.accessibility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/**
 * Static methods and the singleton share the notification id 17061 and the notificationShown flag.
 * Every post, cancel and PendingIntent request code uses that id, so any new path must keep it.
 */
public final class BlockedNotificationBar {

    /**
     * Set to true after each successful notify and to false after each cancel. It is written from
     * executor threads and from the main thread. Only the notification-URI observer reads it, to
     * decide whether a cancel is needed.
     */
    public static boolean notificationShown;

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Serves as both the channel id and the channel's visible name in buildNotification, and as
     * the builder's channel id.
     */
    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final BlockedNotificationBar INSTANCE;

    /**
     * The six ImageView slots for recent app icons, filled in order by buildContentViews. Its
     * length, 6, caps how many icons are drawn.
     */
    public static final int[] RECENT_ICON_IDS;

    /**
     * Runs observer callbacks and delayed hide or callback runnables on the main looper. It must
     * be assigned before the observer blocks below, because each ContentObserver is constructed
     * with it.
     */
    public static final Handler mainHandler;

    // ---- Check if process command returns any output ----
    public static boolean hasProcessOutput;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Static blocks run in source order, so INSTANCE and mainHandler exist before the later
        // blocks register observers and call INSTANCE.refreshNotification.
        INSTANCE = new BlockedNotificationBar();
        RECENT_ICON_IDS = new int[]{R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1, R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3, R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5};
        mainHandler = new Handler(Looper.getMainLooper());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    static {
        BufferedReader reader = null;
        Process process = null;
        String result = null;
        try {
            // Only the first line of the command's standard output is read. Any failure leaves
            // result null, and hasProcessOutput then ends up false.
            process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();

        } catch (Exception e) {
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when that first line was non-empty. While true, showBlockedNotification never
        // builds the expanded view.
        hasProcessOutput = !TextUtils.isEmpty(result);
    }

    static {
        // Watches the blocked URI and its descendants; the true argument means descendant URIs
        // also trigger onChange.
        BaseJunkApplication.appContext.getContentResolver().registerContentObserver(BlockedNotificationProvider.uriFactory.getBlockedUri(BaseJunkApplication.appContext), true, new ContentObserver(mainHandler) {
            void clearStaleBlocks() {
                // Deletes every row under the notification URI with no selection, then refreshes
                // the bar without the expanded view. The number of deleted rows is only logged.
                int numCount = BaseJunkApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.uriFactory.getNotificationUri(BaseJunkApplication.appContext), null, null);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), numCount);
                BlockedNotificationBar.INSTANCE.refreshNotification(false);
            }

            @Override
            public void onChange(boolean selfChange) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
                // When the store is disabled, the delete runs on TaskExecutor rather than on the
                // main-thread callback. When it is enabled, only a compact refresh is done.
                if (!BlockedNotificationStore.isEnabled()) {
                    // 使用子线程清除堆积的通知记录
                    TaskExecutor.executor.execute(this::clearStaleBlocks);
                } else {
                    BlockedNotificationBar.INSTANCE.refreshNotification(false);
                }
            }
        });
    }

    static {
        // Watches the notification URI. New rows lead to refreshNotification(true), the only
        // caller that can let showBlockedNotification build the expanded view.
        BaseJunkApplication.appContext.getContentResolver().registerContentObserver(BlockedNotificationProvider.uriFactory.getNotificationUri(BaseJunkApplication.appContext), true, new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), selfChange);
                if (BlockedNotificationStore.isEnabled()) {
                    INSTANCE.refreshNotification(true);
                } else {
                    // 功能关闭时撤掉已显示的通知
                    if (BlockedNotificationBar.notificationShown) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});

                        Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (systemService == null) {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            ((NotificationManager) systemService).cancel(17061);
                            BlockedNotificationBar.notificationShown = false;
                        }
                    }
                }
            }
        });
    }

    static {
        // Runs last, after both observers are registered, so the bar reflects the store as soon as
        // the class is loaded.
        INSTANCE.refreshNotification(false);
    }

    /**
     * Runs on a TaskExecutor thread, called from refreshNotification. The expanded view is built
     * only when no command output was seen, addDelay is true, the count is positive and the saved
     * flag (default true) is set.
     */
    public static void showBlockedNotification(boolean addDelay) {
        int count = BlockedNotificationStore.getBlockedCount(false);
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), count);
        RemoteViews bigNotificationView = null;
        if (!hasProcessOutput && addDelay && count > 0) {
            boolean save = BlockedNotificationStore.prefs.getBoolean(BlockedNotificationStore.KEY_SAVED_FLAG, true);
            if (save) {
                String packageName = "";
                int countThisApp = 0;
                // countThisApp counts the queried items whose title matches the first item's
                // title. That title is also used as the package name for the icon and label
                // lookups.
                ArrayList<NotificationItem> notificationItems = BlockedNotificationStore.queryBlockedNotifications(false);
                if (!notificationItems.isEmpty()) {
                    packageName = notificationItems.get(0).title;
                    for (NotificationItem item : notificationItems) {
                        if (TextUtils.equals(packageName, item.title)) {
                            ++countThisApp;
                        }
                    }
                }
                // The expanded view appears on the first block and on every fourth one. For
                // example, countThisApp values of 1, 4 and 8 pass, while 2, 3 and 5 fall through,
                // giving only the compact view.
                if ((countThisApp == 1) || (countThisApp % 4 == 0)) {
                    bigNotificationView = new RemoteViews(BaseJunkApplication.appContext.getPackageName(), R.layout.layout_notification_blocked_push);
                    Drawable appIcon = PrefsHolder.INSTANCE.getIcon(packageName);
                    Bitmap icon = null;
                    if (appIcon != null) {
                        icon = BitmapUtils.toBitmap(appIcon, Bitmap.Config.ARGB_8888);
                    }
                    // Passing null clears the image when no icon was found.
                    bigNotificationView.setImageViewBitmap(R.id.protect_image, icon);
                    // 再于通知中格式化出有点儿华丽的标题
                    Resources resources = BaseJunkApplication.appContext.getResources();
                    String timesStr = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), countThisApp);
                    String title = resources.getQuantityString(R.plurals.notification_one_app_blocked, countThisApp, timesStr, PrefsHolder.INSTANCE.getAppLabel(packageName));
                    SpannableString string = new SpannableString(title);
                    String text = BaseJunkApplication.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, countThisApp);
                    // The highlight start is searched in the plural text without format arguments.
                    // The end is that start plus the length of the formatted count string; for
                    // example, a start of 5 and a three-character string give a span of 5 to 8.
                    int start = StringUtils.indexOf(text, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    timesStr = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), countThisApp);
                    int end = start + timesStr.length();
                    // The span is applied only when start is found, the range is non-empty, and
                    // end stays strictly inside the final title. Otherwise the title is shown
                    // without colour.
                    boolean indexOK = start >= 0 && start < end;
                    if (indexOK) {
                        if (end < title.length()) {
                            // An opaque ARGB colour (alpha 0xFF) over the count part of the title.
                            string.setSpan(new ForegroundColorSpan(0xFFF44336), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    bigNotificationView.setTextViewText(R.id.block_notifications_empty_textview, string);
                }
            }
        }
        ArrayList<String> blockedPackages = BlockedNotificationStore.queryBlockedPackages(false);
        RemoteViews contentView = BlockedNotificationBar.INSTANCE.buildContentViews(count, blockedPackages, true);
        try {
            // Any exception while building or posting, including the thrown NullPointerException,
            // is logged and swallowed. The delayed hide below is still scheduled.
            Notification notification = BlockedNotificationBar.INSTANCE.buildNotification(contentView, bigNotificationView);
            Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                NotificationManager mNotificationManager = (NotificationManager) systemService;
                if (notification != null) {
                    mNotificationManager.notify(17061, notification);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    BlockedNotificationBar.notificationShown = true;
                }
            }
        } catch (Exception e) {
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }
        if (bigNotificationView != null) {
            // hideNotification calls refreshNotification(false), and the resulting
            // showBlockedNotification(false) cannot build an expanded view. So after three seconds
            // the bar drops back to the compact layout.
            mainHandler.postDelayed(BlockedNotificationBar::hideNotification, 3000L);
        }
    }

    /**
     * Posts the compact bar with a background resource set through a RemoteViews method whose name
     * is decoded at run time. It never uses the expanded view. scheduleBarRefresh runs it on
     * TaskExecutor.
     */
    public static void refreshNotificationBar() {
        ArrayList<String> blockedPackages;
        int count = BlockedNotificationStore.getBlockedCount(false);
        blockedPackages = BlockedNotificationStore.queryBlockedPackages(false);
        RemoteViews contentView = BlockedNotificationBar.INSTANCE.buildContentViews(count, blockedPackages, true);
        contentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);
        try {
            Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                NotificationManager mNotificationManager = (NotificationManager) systemService;
                Notification notification = BlockedNotificationBar.INSTANCE.buildNotification(contentView, null);
                if (notification != null) {
                    mNotificationManager.notify(17061, notification);
                    BlockedNotificationBar.notificationShown = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // With nothing blocked, a compact refresh is queued for sixty seconds later on the main
        // handler.
        if (count <= 0) {
            mainHandler.postDelayed(BlockedNotificationBar::hideNotificationLater, 60000L);
        }
    }

    public static void scheduleBarRefresh() {
        TaskExecutor.executor.execute(BlockedNotificationBar::refreshNotificationBar);
    }

    /**
     * Like refreshNotificationBar but with a highlight background. A null NotificationManager is
     * skipped instead of thrown.
     */
    public static void updateBarWithCallback(Runnable callback) {
        int count = BlockedNotificationStore.getBlockedCount(false);
        ArrayList<String> blockedPackages = BlockedNotificationStore.queryBlockedPackages(false);
        // 颜色增强
        RemoteViews contentView = BlockedNotificationBar.INSTANCE.buildContentViews(count, blockedPackages, true);
        contentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);
        try {
            Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            NotificationManager mNotificationManager = (NotificationManager) systemService;
            Notification notification = BlockedNotificationBar.INSTANCE.buildNotification(contentView, null);
            if (notification != null) {
                if (mNotificationManager != null) {
                    mNotificationManager.notify(17061, notification);
                    BlockedNotificationBar.notificationShown = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // The callback runs 500 ms later on the main thread, whether or not posting succeeded.
        mainHandler.postDelayed(callback, 500L);
    }

    public static void updateBarAsync(Runnable callback) {
        TaskExecutor.executor.execute(() -> updateBarWithCallback(callback));
    }

    /**
     * Builds the ongoing notification, creating its channel first when missing on Android O and
     * newer. Callers pass a null bigContentView for a compact-only notification.
     */
    public final Notification buildNotification(RemoteViews normalContentView, RemoteViews bigContentView) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent notificationIntent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
        notificationIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 17061 with FLAG_UPDATE_CURRENT. PendingIntent matching ignores extras, so a
        // later call for the same activity and code replaces the extras of this one.
        PendingIntent intent = PendingIntent.getActivity(BaseJunkApplication.appContext, 17061, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Context context = BaseJunkApplication.appContext;
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager manager = (NotificationManager) systemService;
            // The channel is created only once, with low importance. On O and newer, that
            // importance governs alerting rather than the builder priority.
            if (manager.getNotificationChannel(BlockedNotificationBar.CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(BlockedNotificationBar.CHANNEL_ID, BlockedNotificationBar.CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, BlockedNotificationBar.CHANNEL_ID);
        builder.setPriority(Notification.PRIORITY_LOW);
        builder.setContentTitle((java.lang.CharSequence) title);
        builder.setContentIntent(intent);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.notification_organizer_small_icon);
        builder.setContent(normalContentView);
        // A fixed time of 0 keeps the timestamp stable across reposts.
        builder.setWhen(0L);

        if (bigContentView != null) {
            Intent bigNotificationIntent = new Intent(BaseJunkApplication.appContext, MainActivity.class);
            bigNotificationIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            bigNotificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Replaces the content intent only when the expanded view is shown. Because it shares
            // the component and request code, the earlier PendingIntent's extras are updated as
            // well.
            builder.setContentIntent(PendingIntent.getActivity(BaseJunkApplication.appContext, 17061, bigNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            builder.setCustomBigContentView(bigContentView);
        }
        try {
            // Overrides the PRIORITY_LOW set above, so builds run on older platforms carry maximum
            // priority.
            builder.setPriority(Notification.PRIORITY_MAX);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return (builder.build());
    }

    /**
     * With the organizer off, it cancels synchronously on the calling thread. Otherwise the build
     * and post happen on TaskExecutor, so the main-thread observers do no RemoteViews or bitmap
     * work.
     */
    public final void refreshNotification(final boolean showNotificationBar) {
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), showNotificationBar);
        if (!OrganizerHelper.isOrganizerEnabled()) {
            Object systemService = BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                NotificationManager mNotificationManager = (NotificationManager) systemService;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                mNotificationManager.cancel(17061);  // 总开关关了，撤掉通告栏上的通告
                BlockedNotificationBar.notificationShown = false;

                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
        } else {
            TaskExecutor.executor.execute(() -> showBlockedNotification(showNotificationBar));
        }
    }

    /**
     * Builds a fresh compact view on each call. Count zero shows only the empty text, and a
     * positive count shows the badge, the title and up to six icons.
     */
    public final RemoteViews buildContentViews(int count, ArrayList<String> blockPackages, boolean showNotificationBar) {
        RemoteViews contentView = new RemoteViews(BaseJunkApplication.appContext.getPackageName(), R.layout.layout_notification_bar);
        contentView.setImageViewBitmap(R.id.protect_image, BitmapUtils.loadResourceBitmap(BaseJunkApplication.appContext, R.drawable.svg_notification_bar_block_icon_blue));
        contentView.setViewVisibility(R.id.block_notifications_not_empty_layout, count <= 0 ? View.GONE : View.VISIBLE);
        contentView.setTextViewText(R.id.block_notifications_empty_textview, BaseJunkApplication.appContext.getString(R.string.block_notification_list_empty));
        contentView.setViewVisibility(R.id.block_notifications_empty_textview, count <= 0 ? View.VISIBLE : View.GONE);
        contentView.setViewVisibility(R.id.notification_button, showNotificationBar ? View.VISIBLE : View.GONE);
        contentView.setViewVisibility(R.id.notification_icon_red_dot, count > 0 ? View.VISIBLE : View.GONE);
        if (showNotificationBar) {
            String tip = BaseJunkApplication.appContext.getString(count > 0 ? R.string.clean_immediately : R.string.notification_bar_enter);
            contentView.setTextViewText(R.id.notification_button, tip);
        }

        if (count > 0) {
            String digits;
            // Counts from 1 to 99 are formatted into the badge. Counts of 100 and above use one
            // fixed decoded string.
            if (count < 100) {
                digits = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), count);
            } else {
                digits = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            contentView.setTextViewText(R.id.notification_icon_red_dot, digits);
            String text = BaseJunkApplication.appContext.getResources().getString(R.string.block_notification_text, count);
            SpannableString numberSpanString = new SpannableString(text);
            // The style covers the first digits of the text. For example, a count of 42 gives the
            // range 0 to 2.
            CollectionUtils.setSpanStyle(numberSpanString, 0, String.valueOf(count).length());
            contentView.setTextViewText(R.id.block_title_text, numberSpanString);

            // All slots are hidden first, so slots left over from fewer icons stay hidden.
            for (int viewId : RECENT_ICON_IDS) {
                contentView.setViewVisibility(viewId, View.GONE);
            }
            ArrayList<Drawable> icons = new ArrayList<>();
            int index = 0;
            // At most six packages are inspected, and packages with no icon are skipped. For
            // example, six packages with one missing icon fill five slots.
            while (index < blockPackages.size() && index < RECENT_ICON_IDS.length) {
                String packageName = blockPackages.get(index);
                Drawable icon = null;
                // One decoded package name maps to a bundled guide icon instead of an installed
                // app's icon.
                if (Preconditions.isEqual(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    icon = BaseJunkApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon);
                } else {
                    icon = PrefsHolder.INSTANCE.getIcon(packageName);
                }
                if (icon != null) {
                    icons.add(icon);
                }
                ++index;
            }

            int rIconSize = icons.size();
            for (int index2 = 0; index2 < rIconSize; ++index2) {
                contentView.setViewVisibility(RECENT_ICON_IDS[index2], View.VISIBLE);
                Bitmap bm = BitmapUtils.toBitmap(icons.get(index2), Bitmap.Config.ARGB_8888);
                contentView.setImageViewBitmap(RECENT_ICON_IDS[index2], bm);
            }
            // With more than six packages and all six icons loaded, the last slot shows a more
            // icon instead of the sixth app.
            if (blockPackages.size() > RECENT_ICON_IDS.length && icons.size() == RECENT_ICON_IDS.length) {
                int countIndex = RECENT_ICON_IDS.length - 1;
                Bitmap moreViewIcon = BitmapUtils.loadResourceBitmap(BaseJunkApplication.appContext, R.drawable.svg_more_horiz_black);
                contentView.setImageViewBitmap(RECENT_ICON_IDS[countIndex], moreViewIcon);
            }
            icons.clear();
            // index reaches 6 only when the loop stopped at the slot limit, meaning at least six
            // packages were inspected. The separate more view is then shown.
            if (index >= RECENT_ICON_IDS.length) {
                contentView.setViewVisibility(R.id.recentest_notification_icon_more, View.VISIBLE);
            }
        }
        return (contentView);
    }

    /**
     * Re-posts the bar through refreshNotification(false), dropping any expanded view, rather than
     * cancelling it.
     */
    public static void hideNotification() {
        boolean forceRefresh = false;
        BlockedNotificationBar.INSTANCE.refreshNotification(forceRefresh);
    }

    /**
     * Target of the sixty-second post from refreshNotificationBar. It does the same compact
     * refresh as hideNotification.
     */
    public static void hideNotificationLater() {
        boolean forceRefresh = false;
        BlockedNotificationBar.INSTANCE.refreshNotification(forceRefresh);
    }
}
