/*
 * Keeps the notification organizer's per-app package list, its on/off switch and sync bookkeeping
 * in a key-value store, and reads blocked-notification data through a content provider and a local
 * database. The package list is stored as one SEPARATOR-joined string. getBlockedPackages seeds
 * that string on first read, and addBlockedPackage and removeBlockedPackage rewrite it and then
 * notify provider URIs so observers re-query. buildSelection turns the list into the selection
 * used by all four query methods, and each of them turns a failed query into an empty or zero
 * result. runInBackground runs refreshAndPost on an executor, which then posts to the main thread,
 * where saveSnapshot stores the results and runs the caller's callback.
 */
package nc.renaelcrepus.accessibility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import nc.renaelcrepus.tna.moc.PrefsHolder;

import java.util.ArrayList;

/**
 * Every member is static, so all callers share one store and one package list, and nothing here
 * needs an instance.
 */
public final class BlockedNotificationStore {
    /**
     * The decoded key and name constants are built once, when the class initialises, and their
     * text is fixed from then on.
     */
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Name of the second store that saveSnapshot opens for the count and summary, apart from the
     * shared prefs store.
     */
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key for the package list, held as a single string joined with SEPARATOR rather than as a
     * set.
     */
    public static final String KEY_BLOCKED_PACKAGES = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Key for the on/off switch; isEnabled reads false until setEnabled has stored a value.
     */
    public static final String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_DISPLAY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SAVED_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * These fields are final but get their values inside the static block rather than on their own
     * lines, so they must keep being assigned exactly once there before the class is used.
     */
    public static final String KEY_COUNT;
    public static final String KEY_SUMMARY;
    public static final String KEY_MIGRATED;
    public static final String KEY_LAST_TIME;
    /**
     * Joins and splits both the stored package list and the snapshot summary, so a package name
     * containing this text would not survive being stored and read back as one entry.
     */
    public static final String SEPARATOR;
    // Apps whose notifications are let through by default when no list has been stored yet
    public static final ArrayList<String> KNOWN_APPS;
    /**
     * Shared store for the switch, the package list, the migration flag, the last sync time and
     * the display flag; it is created last in the static block, after every key it is used with.
     */
    public static final MmkvStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SUMMARY = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_MIGRATED = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The list is filled locally and only then published to KNOWN_APPS, so the field is never
        // seen half-filled once class initialisation ends.
        ArrayList<String> knownApps = new ArrayList<>();
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        knownApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // From here on, KNOWN_APPS is only read by getBlockedPackages, which keeps the installed
        // packages that appear in it.
        KNOWN_APPS = knownApps;
        ArrayList<String> otherApps = new ArrayList<>();
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        otherApps.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Creating the store at the end of the static block means it cannot be read before the key
        // constants above hold their values.
        prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Reads the stored switch only and does not check whether a notification listener is active.
     */
    public static final boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    /**
     * Queries the provider's blocked URI with the package-based or fixed selection and collects
     * one string column from each row, in the provider's order for the decoded sort string. If the
     * query throws or yields no cursor, an empty list comes back; errors while reading rows are
     * not caught here.
     */
    public static final ArrayList<String> queryBlockedPackages(boolean includeAll) {
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor;
        try {
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            // The only selection argument is the value DateUtils.getEndOfDayMillisDaysAgo(7)
            // returns, turned into a string; it must match the single placeholder the selection is
            // expected to carry.
            cursor = contentResolver.query(uriFactory.getBlockedUri(context), new String[]{}, buildSelection(includeAll), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        // A null cursor comes either from the caught exception or from the resolver itself, and
        // both cases end up as an empty list.
        if (cursor == null) {
            return arrayList;
        }
        try {
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Stores the switch and then notifies the blocked URI, so observers re-query after the new
     * value is already in place. The migration flag is only ever set to true here, and only when
     * enabling while OrganizerHelper reports the listener enabled; disabling never clears it.
     */
    public static final void setEnabled(boolean enabled) {
        prefs.putBoolean(KEY_ENABLED, enabled);
        ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
        Context context = BaseJunkApplication.appContext;
        // A null observer means every registered observer of this URI is told of the change.
        contentResolver.notifyChange(uriFactory.getBlockedUri(context), null);
        if (enabled) {
            Context appContext = BaseJunkApplication.appContext;
            if (OrganizerHelper.isListenerEnabled(appContext)) {
                prefs.putBoolean(KEY_MIGRATED, true);
            }
        }
    }

    /**
     * Returns the integer from one named column of the first row of the notification URI query, or
     * 0 when the query fails, returns no cursor or returns no rows. The argument is passed to
     * buildSelection as its includeAll flag, so true selects the fixed selection and false selects
     * the package-based one.
     */
    public static final int getBlockedCount(boolean clearHistory) {
        Cursor cursor;
        try {
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            // Unlike queryBlockedPackages, this passes a null sort order, because only the first
            // row is read.
            cursor = contentResolver.query(uriFactory.getNotificationUri(context), new String[]{}, buildSelection(clearHistory), new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, null);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor == null) {
            return 0;
        }
        try {
            // moveToFirst is false for an empty result, which gives 0 instead of reading a row
            // that does not exist.
            return cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds one NotificationItem per row of the notification URI query with the given selection.
     * Exceptions while reading rows are logged and the items built up to that point are still
     * returned, so the list can be partial rather than empty on a bad row.
     */
    public static final ArrayList<NotificationItem> queryBlockedNotifications(boolean includeAll) {
        ArrayList<NotificationItem> arrayList = new ArrayList<>();
        Cursor cursor;
        try {
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            Uri notificationUri = uriFactory.getNotificationUri(context);
            String selection = buildSelection(includeAll);
            String[] strArr = {String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))};
            String sortOrder = StringDecoder.decode(new byte[]{-100, 46, -97, 53, -77, 53, -123, 44, -119, 97, -88, 4, -65, 2}, new byte[]{});
            // A null projection asks for all columns, so every column read by name in the loop
            // below is available.
            cursor = contentResolver.query(notificationUri, null, selection, strArr, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        if (cursor == null) {
            return arrayList;
        }
        try {
            while (cursor.moveToNext()) {
                NotificationItem notificationItem = new NotificationItem();
                String title = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                // Text columns that hold null become empty strings, so items never carry a null
                // title, summary, subtitle or channel id; the long columns are read without such a
                // check.
                if (title == null) {
                    title = "";
                }
                notificationItem.setTitle(title);
                // The badge count and post time are set directly on public fields, while the text
                // values go through setters.
                notificationItem.badgeCount = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String sub = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (sub == null) {
                    sub = "";
                }
                notificationItem.setSummary(sub);
                String subtitle = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (subtitle == null) {
                    subtitle = "";
                }
                notificationItem.setSubtitle(subtitle);
                notificationItem.postTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                String channelId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (channelId == null) {
                    channelId = "";
                }
                notificationItem.setChannelId(channelId);
                arrayList.add(notificationItem);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Runs refreshAndPost on the shared executor, so its database work happens off the calling
     * thread, and the callback later runs on the main thread after the snapshot has been saved.
     */
    public static final void runInBackground(Runnable runnable) {
        TaskExecutor.executor.execute(() -> refreshAndPost(runnable));
    }

    /**
     * Reads the current list, which may seed it on first use, and appends the name only when it is
     * absent. A duplicate therefore causes no write and no change notification, so observers are
     * only woken when the stored list really changes.
     */
    public static final void addBlockedPackage(String packageName) {
        ArrayList<String> packages = getBlockedPackages();
        if (!packages.contains(packageName)) {
            packages.add(packageName);
            // The whole list is rewritten as one joined string; for example, ["a", "b"] plus "c"
            // is stored as a, b and c joined by SEPARATOR.
            prefs.putString(KEY_BLOCKED_PACKAGES, TextUtils.join(SEPARATOR, packages));
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            // Both the item URI and the base URI are notified, so observers of either one re-query
            // after the store has been updated.
            contentResolver.notifyChange(uriFactory.getItemUri(context), null);
            ContentResolver contentResolver2 = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory2 = BlockedNotificationProvider.uriFactory;
            Context context2 = BaseJunkApplication.appContext;
            contentResolver2.notifyChange(uriFactory2.getBaseUri(context2), null);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry and returns false when there is
     * none, so a missing name changes nothing and sends no notification. Removing the last name
     * stores an empty string, which the next getBlockedPackages call treats as nothing stored and
     * reseeds.
     */
    public static final void removeBlockedPackage(String packageName) {
        ArrayList<String> packages = getBlockedPackages();
        if (packages.remove(packageName)) {
            prefs.putString(KEY_BLOCKED_PACKAGES, TextUtils.join(SEPARATOR, packages));
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory = BlockedNotificationProvider.uriFactory;
            Context context = BaseJunkApplication.appContext;
            contentResolver.notifyChange(uriFactory.getItemUri(context), null);
            ContentResolver contentResolver2 = BaseJunkApplication.appContext.getContentResolver();
            BlockedNotificationProvider.UriFactory uriFactory2 = BlockedNotificationProvider.uriFactory;
            Context context2 = BaseJunkApplication.appContext;
            contentResolver2.notifyChange(uriFactory2.getBaseUri(context2), null);
        }
    }

    /**
     * Returns a new list on every call, so callers may change it without touching the store until
     * they write it back themselves. An empty or missing stored value triggers seeding: every
     * installed package listed in KNOWN_APPS, plus this app's own package, is written to the store
     * and returned. The seeded list therefore always contains this app, and later calls read it
     * back from storage.
     */
    public static final ArrayList<String> getBlockedPackages() {
        ArrayList<String> packages = new ArrayList<>();
        String stored = "";
        String value = prefs.getString(KEY_BLOCKED_PACKAGES, "");
        // A null result from the store is treated the same as an empty string, which leads to
        // seeding.
        if (value != null) {
            stored = value;
        }
        if (TextUtils.isEmpty(stored)) {
            // Nothing stored yet: start with the installed known apps and this app
            for (String installed : PrefsHolder.INSTANCE.getPackageNames()) {
                if (KNOWN_APPS.contains(installed)) {
                    packages.add(installed);
                }
            }
            // The contains check keeps this app from being added twice when its own package is
            // also in KNOWN_APPS.
            if (!packages.contains(BaseJunkApplication.appContext.getPackageName())) {
                packages.add(BaseJunkApplication.appContext.getPackageName());
            }
            // The seed is written at once, so the next call takes the split branch and does not
            // redo the installed-package scan.
            prefs.putString(KEY_BLOCKED_PACKAGES, TextUtils.join(SEPARATOR, packages));
            return packages;
        }
        ArrayList<String> result = new ArrayList<>();
        // Splitting the stored text on SEPARATOR is the inverse of the TextUtils.join used by
        // every write in this class.
        result.addAll(StringUtils.split(stored, new String[]{SEPARATOR}, false, 0, 6));
        return result;
    }

    /**
     * With includeAll set, a fixed selection is returned and the package list is not read, so no
     * seeding can happen on that path. Otherwise the text is built from a decoded prefix, the
     * first package in single quotes, then for every package in order a decoded joiner, the name
     * and a closing quote, and finally a decoded suffix.
     */
    public static final String buildSelection(boolean includeAll) {
        if (includeAll) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        ArrayList<String> packages = getBlockedPackages();
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        // For ["a", "b"] the result is prefix, 'a', then joiner, a and a quote, then joiner, b and
        // a quote, then the suffix; for an empty list it is just the prefix followed by the
        // suffix.
        if (!packages.isEmpty()) {
            selection = selection + "'" + packages.get(0) + "'";
        }
        for (String packageName : packages) {
            selection = new StringBuilder(selection).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(packageName).append('\'').toString();
        }
        return selection + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds the package-based selection once and runs two database queries with it: the first
     * reads a count from its first row, the second collects one string column per row. Each
     * query's failure is logged and leaves its result at 0 or an empty list, so a snapshot is
     * always posted, even if both queries fail.
     */
    public static final void refreshAndPost(Runnable runnable) {
        String selection = buildSelection(false);
        Cursor countCursor;
        try {
            // The single selection argument here is the same DateUtils value as in the provider
            // queries, so database and provider results use the same cut-off.
            countCursor = JunkFileDatabase.INSTANCE.queryRows(new String[]{}, selection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))}, "", "",
                    "", StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            e.printStackTrace();
            countCursor = null;
        }
        int count = 0;
        // If the count query failed, count stays 0; an error while reading is logged, and the
        // cursor is still closed.
        if (countCursor != null) {
            try {
                count = countCursor.moveToFirst()
                        ? countCursor.getInt(countCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
            } catch (Exception e2) {
                e2.printStackTrace();
            } finally {
                countCursor.close();
            }
        }
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor packageCursor;
        try {
            // This second query passes extra decoded clauses that the count query leaves empty,
            // and it returns rows of package strings rather than a single count.
            packageCursor = JunkFileDatabase.INSTANCE.queryRows(new String[]{}, selection, new String[]{String.valueOf(DateUtils.getEndOfDayMillisDaysAgo(7))},
                    StringDecoder.decode(new byte[]{}, new byte[]{}), "",
                    StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e3) {
            e3.printStackTrace();
            packageCursor = null;
        }
        if (packageCursor != null) {
            try {
                while (packageCursor.moveToNext()) {
                    arrayList.add(packageCursor.getString(packageCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            } finally {
                packageCursor.close();
            }
        }
        // The package strings are joined with SEPARATOR into one summary string, so an empty
        // result gives an empty summary.
        String summary = TextUtils.join(SEPARATOR, arrayList);
        // count is reassigned above, so the lambda needs this effectively final copy to capture
        // it.
        int finalCount = count;
        // Posting to the main looper means saveSnapshot and the caller's callback run on the main
        // thread after this background work finishes.
        new Handler(Looper.getMainLooper()).post(() -> saveSnapshot(finalCount, summary, runnable));
    }

    /**
     * Paired with getLastSyncTime, which returns -1 until a time has been stored here.
     */
    public static final void setLastSyncTime(long time) {
        prefs.putLong(KEY_LAST_TIME, time);
    }

    /**
     * Opens the store named PREFS_NAME, writes the count and summary, and only then runs the
     * callback, so the callback can read both new values. The runnable must not be null, since run
     * is called on it without a check.
     */
    public static final void saveSnapshot(int count, String summary, Runnable runnable) {
        MmkvStore snapshotStore = MmkvStore.Companion.create(PREFS_NAME);
        snapshotStore.putInt(KEY_COUNT, count);
        snapshotStore.putString(KEY_SUMMARY, summary);
        runnable.run();
    }

    /**
     * Only writes the flag; nothing in this class reads it back.
     */
    public static final void setDisplayFlag(boolean flag) {
        prefs.putBoolean(KEY_DISPLAY_FLAG, flag);
    }

    /**
     * -1 stands for no stored time, so any real time a caller stores is told apart from the
     * default only if it is not -1 itself.
     */
    public static final long getLastSyncTime() {
        return prefs.getLong(KEY_LAST_TIME, -1L);
    }

    /**
     * Copies the list returned by getBlockedPackages, which may seed the store on first use just
     * as a direct call to it would.
     */
    public static final ArrayList<String> copyBlockedPackages() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(getBlockedPackages());
        return arrayList;
    }
}
