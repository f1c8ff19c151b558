/*
 * Keeps a SQLite table of junk file records, each row carrying a path to a file on disk, behind
 * one shared INSTANCE. The static initializer assigns the table and column names before it creates
 * INSTANCE, so onCreate and the query helpers see them set. deleteWithFiles reads the path column
 * through queryRows, removes each listed file, then deletes the same rows with the same selection.
 * onCreate builds the table from the name constants, and onUpgrade does nothing.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public final class JunkFileDatabase extends SafeSqliteOpenHelper {

    public static final JunkFileDatabase INSTANCE;

    public static final String TABLE_NAME;
    public static final String COLUMN_ID;
    public static final String COLUMN_TYPE;
    public static final String COLUMN_TIME;
    public static final String COLUMN_NAME;
    public static final String COLUMN_SIZE;
    public static final String COLUMN_PATH;
    public static final String COLUMN_STATUS;
    public static final String COLUMN_FLAG;


    public JunkFileDatabase() {
        // The context comes from checkedAppContext, which is evaluated before the super
        // constructor runs, so the null check on appContext happens first; the version passed is
        // 1.
        super(checkedAppContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1, null, 16);
    }

    // The application context has to be checked before it is handed to the helper.
    private static Context checkedAppContext() {
        final Context context = BaseJunkApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return context;
    }

    // Deletes the matching rows and the files their paths point to.
    public final int deleteWithFiles(final String whereClause, final String[] whereArgs) {
        final ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            // If the query throws, the stack trace is printed and cursor stays null, so no files
            // are removed but the row delete still runs with the same arguments.
            cursor = queryRows(new String[] { COLUMN_PATH }, whereClause, whereArgs, null, null, null, null);
        }
        catch(Exception e) { e.printStackTrace(); }
        if(cursor != null) {
            try {
                while(cursor.moveToNext()) {
                    // Only COLUMN_PATH is projected, so its index is looked up by name; a null
                    // path value is added as null and skipped later by TextUtils.isEmpty.
                    paths.add(cursor.getString(cursor.getColumnIndex(COLUMN_PATH)));
                }
            }
            finally {
                // Closing in finally releases the cursor even when reading a row throws.
                cursor.close();
            }
        }
        // Files are removed only after the cursor is closed; the result of File.delete is not
        // checked, and the rows are deleted below either way.
        for(String path: paths) {
            if(TextUtils.isEmpty(path)) { } else {
                final File file = new File(path);
                if(file.exists()) {
                    file.delete();
                }
            }
        }
        // Returns the number of rows SQLiteDatabase.delete removed; with a null whereClause every
        // row goes, matching the earlier query, which with a null selection lists every path.
        return getWritableDatabase().delete(TABLE_NAME, whereClause, whereArgs);
    }

    /**
     * Pass-through to SQLiteDatabase.query on TABLE_NAME, using the writable database and the
     * caller's arguments in the same order.
     */
    public final Cursor queryRows(final String[] columns, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final String limit) {
        final Cursor cursor = getWritableDatabase().query(TABLE_NAME, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        Preconditions.checkNotNullExpressionValue(cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return cursor;
    }

    @Override public void onCreate(final SQLiteDatabase db) {
        Preconditions.checkNotNullParameter(db, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The table-creation statement joins StringDecoder fragments with the table name and the
        // columns in this order: id, type, time, name, status, flag, size, path.
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}) + TABLE_NAME + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_ID + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_TYPE + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_TIME + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_NAME + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_STATUS + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_FLAG + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_SIZE + StringDecoder.decode(new byte[]{}, new byte[]{}) + COLUMN_PATH + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) { }


    static {
        // Every name is assigned here before INSTANCE is created on the last line of this block.
        TABLE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_STATUS = StringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new JunkFileDatabase();
    }

}
