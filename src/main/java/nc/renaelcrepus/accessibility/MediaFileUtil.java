/*
 * Moves files on external storage and keeps the MediaStore images table in step with them. Both
 * public methods move through moveWithoutOverwrite, so a file already present at the target is
 * never replaced. moveFile adds an images record after the file reaches its target. relocateFile
 * moves a file into a folder built from the external storage directory and deletes the record for
 * the old path. Exceptions in both methods are caught and printed rather than thrown.
 */
package nc.renaelcrepus.accessibility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public final class MediaFileUtil {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // A file of the same name already there is not overwritten, and a failed move leaves no empty file behind.
    private static boolean moveWithoutOverwrite(File file, File target) throws IOException {
        if (!target.createNewFile()) {
            return false;
        }
        if (!file.renameTo(target)) {
            target.delete();
            return false;
        }
        return true;
    }

    public static final void moveFile(File file, String targetPath) {
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(targetPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            File target = new File(targetPath);
            File parentFile = target.getParentFile();
            // Missing parent folders are created first, because createNewFile throws without them.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // a failed move adds no media record
            if (!moveWithoutOverwrite(file, target)) {
                return;
            }
            // The record is built only after a successful move. Two values take the current time
            // in milliseconds, one joins a decoded prefix with the file's extension, and the last
            // stores the target path, so the record points at the new location.
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + FileUtils.getExtension(file));
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), target.getPath());
            ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
            Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.decode(new byte[]{}, new byte[]{}));
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            e.getMessage();
            e.printStackTrace();
        }
    }

    public static final String relocateFile(File file) {
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        // The destination folder path comes from the external storage directory passed through
        // HashUtils.appendDecoded.
        String directoryPath = HashUtils.appendDecoded(new byte[]{}, new byte[]{}, sb);
        // The moved file keeps its name with a decoded suffix appended.
        String name = file.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(directoryPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File target = new File(directory, name);
            // The boolean result is ignored. Whether the move happened is decided below by whether
            // the source still exists, and that check also covers an exception thrown inside this
            // try.
            moveWithoutOverwrite(file, target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // not moved (name taken, other volume, no folder): the file and its media record stay where they are
        if (file.exists()) {
            return file.getPath();
        }
        ContentResolver contentResolver = BaseJunkApplication.appContext.getContentResolver();
        Preconditions.checkNotNullExpressionValue(contentResolver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After a move nothing remains at the old path, so the images record selected by that path
        // is deleted. The path is passed as a selection argument rather than joined into the
        // query.
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{file.getPath()});
        // The returned path is built from the folder, a slash and the original name, then passed
        // through HashUtils.appendDecoded.
        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(directoryPath);
        pathBuilder.append('/');
        pathBuilder.append(file.getName());
        return HashUtils.appendDecoded(new byte[]{}, new byte[]{}, pathBuilder);
    }

}
