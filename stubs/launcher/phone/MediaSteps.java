/*
 * The phone's part, not the program's: the media store. The phone's media provider indexes the
 * pictures and videos on the external storage (those -Dfiles copied there, or a test wrote) and
 * serves them under MediaStore's authority with the media store's columns, in place of
 * Robolectric's own fake (whose rows cannot point at files already on the storage).
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** The step "media" and the media provider it puts in place. */
public final class MediaSteps {
    static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    private MediaSteps() {
    }

    /** media: the media scanner has indexed the external storage; the provider serves its rows. */
    public static void media(String arg) {
        MediaStoreProvider provider = serve();
        Session.say("  ~ media store: " + provider.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) + " pictures, "
                + provider.count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) + " videos");
    }

    /** Indexes the pictures and videos now on the external storage and serves them as the media store. */
    public static MediaStoreProvider serve() {
        MediaStoreProvider provider = new MediaStoreProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        provider.attachInfo(RuntimeEnvironment.getApplication(), info);
        Set<File> roots = new LinkedHashSet<>();
        roots.add(Environment.getExternalStorageDirectory());
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile());
        for (File root : roots) {
            provider.index(root);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider);
        return provider;
    }

    /**
     * The media store's table of files (an in-memory database): the images and video collections
     * are its rows of media type 1 and 3; selections, arguments and sort orders go to SQLite as given.
     */
    public static final class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                    + " _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER,"
                    + " bucket_display_name TEXT, relative_path TEXT)");
            return true;
        }

        /** Adds a row for every picture and video under the folder. */
        void index(File dir) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            Arrays.sort(children);
            for (File f : children) {
                if (f.isDirectory()) {
                    index(f);
                    continue;
                }
                String name = f.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                int type = PICTURES.contains(ext) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        : VIDEOS.contains(ext) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
                if (type == 0) {
                    continue;
                }
                ContentValues row = new ContentValues();
                row.put("_data", f.getPath());
                row.put("_display_name", name);
                row.put("_size", f.length());
                row.put("date_added", f.lastModified() / 1000);
                row.put("date_modified", f.lastModified() / 1000);
                row.put("mime_type", (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? "image/" : "video/")
                        + (ext.equals("jpg") ? "jpeg" : ext));
                row.put("media_type", type);
                row.put("bucket_display_name", f.getParentFile().getName());
                db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }

        int count(Uri uri) {
            try (Cursor c = query(uri, null, null, null, null)) {
                return c.getCount();
            }
        }

        private SQLiteQueryBuilder table(Uri uri) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("files");
            List<String> path = uri.getPathSegments();
            String where = path.contains("images") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : path.contains("video") ? "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : null;
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                where = (where == null ? "" : where + " AND ") + "_id=" + last;
            }
            if (where != null) {
                qb.appendWhere(where);
            }
            return qb;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return table(uri).query(db, projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return table(uri).delete(db, selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return table(uri).update(db, values, selection, selectionArgs);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
