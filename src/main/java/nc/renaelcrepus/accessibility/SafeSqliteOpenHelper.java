/*
 * Base for SQLite helpers that, in debug mode, refuse to open the database on the main thread, so
 * blocking disk work there fails at once during development. Subclasses still supply the usual
 * create and upgrade callbacks. Both database getters run the same thread check, then delegate to
 * SQLiteOpenHelper and check that the result is non-null before returning it.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class SafeSqliteOpenHelper extends SQLiteOpenHelper {
    public SafeSqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler, int mask) {
        // The factory and error handler arguments are not passed on
        super(context, name, null, version, null);

        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));

        mask &= 0x10;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Debug builds reject database access from the main thread
        if (DebugMode.isDebug()) {
            // Looper.myLooper() is null on a thread without a looper, which never equals the main
            // looper, so such worker threads pass the check.
            if (Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        SQLiteDatabase databaseContextRef = super.getReadableDatabase();
        Preconditions.checkExpressionValueIsNotNull(databaseContextRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return databaseContextRef;
    }

    /**
     * Same main-thread guard as getReadableDatabase; this matters here too because a writable open
     * may run the helper's create or upgrade work on first use.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (DebugMode.isDebug()) {
            if (Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        SQLiteDatabase databaseContextRef = super.getWritableDatabase();
        Preconditions.checkExpressionValueIsNotNull(databaseContextRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return databaseContextRef;
    }
}
