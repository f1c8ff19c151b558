/*
 * Exposes rows of the JunkFileDatabase table through a ContentProvider, routing each request by
 * the UriMatcher code set up in onCreate. Insert, update and delete act only on code 3, while
 * query serves both code 3 and code 4. After a successful insert, or after a delete that removed
 * rows, a change notification on the UriFactory notification URI is passed to
 * BlockedNotificationStore.runInBackground. UriFactory is shared through a static field and builds
 * each URI from the running package name placed between two decoded strings.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.Arrays;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.DebugMode;
import nc.renaelcrepus.accessibility.JunkFileDatabase;
import nc.renaelcrepus.accessibility.SafeSqliteOpenHelper;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BlockedNotificationProvider extends ContentProvider {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String authority = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String blockedPath;
    public static final String blockedItemPath;
    /**
     * Single shared instance. The static notify methods read it, so it is created in the static
     * block, which runs before either of them can be called.
     */
    public static final BlockedNotificationProvider.UriFactory uriFactory;
    /**
     * Built in onCreate and read by every request method, so those methods rely on onCreate having
     * run first, which the platform does before dispatching requests.
     */
    public UriMatcher uriMatcher;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        blockedPath = StringDecoder.decode(new byte[]{},
                new byte[]{});
        blockedItemPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        uriFactory = new UriFactory();
    }

    /**
     * Posts the notification URI with a null observer, so no registered observer of that URI is
     * skipped.
     */
    public static final void notifyBlockedChanged() {
        ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory factory = uriFactory;
        Context context = BaseJunkApplication.appContext;
        contentResolver.notifyChange(factory.getNotificationUri(context), null);
    }

    /**
     * Called after deletes. It has the same effect as notifyBlockedChanged, posting to
     * getNotificationUri as well.
     */
    public static final void notifyBlockedListChanged() {
        ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
        BlockedNotificationProvider.UriFactory factory = uriFactory;
        Context context = BaseJunkApplication.appContext;
        contentResolver.notifyChange(factory.getNotificationUri(context), null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Null values, or a URI that does not match code 3, fall through to return null.
        if (values != null) {
            if (uriMatcher.match(uri) == 3) {
                try {
                    SafeSqliteOpenHelper database = JunkFileDatabase.INSTANCE;
                    if (database == null) {
                        throw null;
                    }
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that
                    // row id would otherwise be appended to the returned URI.
                    long rowId = database.getWritableDatabase().insert(JunkFileDatabase.TABLE_NAME, null, values);
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // A negative row id becomes an exception only in debug mode, with the values
                    // and the URI in its message. The catch below swallows it, so the method then
                    // returns null.
                    if (DebugMode.isDebug() && rowId < 0L) {
                        throw new SQLiteException(StringDecoder.decode(new byte[]{}, new byte[]{}) + values
                                + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
                    }
                    // The notification is scheduled before the URI is returned, so observers hear
                    // of the insert only once it has succeeded.
                    BlockedNotificationStore.runInBackground(BlockedNotificationProvider::notifyBlockedChanged);
                    return ContentUris.withAppendedId(uri, rowId);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // -1 is the code that match() returns for URIs fitting neither pattern, and each method
        // below rejects that code.
        uriMatcher = new UriMatcher(-1);
        // code 3 matches blockedPath, code 4 matches blockedItemPath
        uriMatcher.addURI(BaseJunkApplication.appContext.getPackageName() + authority, blockedPath, 3);
        // Both patterns share the authority formed by appending the authority suffix to the
        // package name, so they match only URIs addressed to this package.
        uriMatcher.addURI(BaseJunkApplication.appContext.getPackageName() + authority, blockedItemPath, 4);
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (values != null) {
            if (uriMatcher.match(uri) == 3) {
                try {
                    SafeSqliteOpenHelper database = JunkFileDatabase.INSTANCE;
                    if (database == null) {
                        throw null;
                    }
                    // The row count from SQLiteDatabase.update is not passed on, so callers get 0
                    // whether or not any rows changed.
                    database.getWritableDatabase().update(JunkFileDatabase.TABLE_NAME, values, selection, selectionArgs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{},
                new byte[]{})).append(uri)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append((Object) selection)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // For the args {"7","x"}, Arrays.toString gives "[7, x]". For a null array, append(Object)
        // adds the text "null".
        String argsText;
        if (selectionArgs == null) {
            argsText = null;
        } else {
            argsText = Arrays.toString(selectionArgs);
        }
        builder.append((Object) argsText).toString();
        // Only code 3 deletes. Any other URI returns -1 without touching the database, which sets
        // it apart from a matched delete that removed 0 rows.
        if (uriMatcher.match(uri) == 3) {
            int count = 0;
            try {
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // If deleteWithFiles throws, count stays 0, because the exception is caught before
                // the assignment happens.
                count = JunkFileDatabase.INSTANCE.deleteWithFiles(selection, selectionArgs);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Observers are notified only when at least one row was removed, so an empty
                // delete produces no change event.
                if (count > 0) {
                    BlockedNotificationStore.runInBackground(BlockedNotificationProvider::notifyBlockedListChanged);
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return count;
        }
        return -1;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // An unmatched URI yields a null cursor. Code 4 differs from code 3 only in the fourth
        // queryRows argument, which is a decoded string instead of an empty one.
        int match = uriMatcher.match(uri);
        if (match != 3) {
            if (match == 4) {
                cursor = JunkFileDatabase.INSTANCE.queryRows(projection, selection, selectionArgs,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), "",
                        sortOrder, "");
            }
        } else {
            cursor = JunkFileDatabase.INSTANCE.queryRows(projection, selection, selectionArgs, "", "", sortOrder, "");
        }
        return cursor;
    }

    /**
     * Holds no state. Each getter parses a fresh Uri on every call from two decoded strings around
     * context.getPackageName().
     */
    public static final class UriFactory {
        public UriFactory() {}

        public final Uri getBlockedUri(Context context) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return uri;
        }

        /**
         * Both static notify methods post to this URI, so observers that register for it receive
         * insert and delete changes alike.
         */
        public final Uri getNotificationUri(Context context) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        public final Uri getItemUri(Context context) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        public final Uri getBaseUri(Context context) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }

        public final Uri getRulesUri(Context context) {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return uri;
        }
    }
}
