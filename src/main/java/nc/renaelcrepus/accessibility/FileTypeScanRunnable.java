/*
 * Runs one scan in two phases for a FileTypeScanner. First it queries the MediaStore files table,
 * and for each row whose path exists on disk and has not been seen, it builds a FileTypeInfo and
 * passes it to the scanner's listener through onFileFound. Then it creates a native scan rooted at
 * external storage, stores the handle in the scanner's lastScanTime, runs the scan with a
 * FileScanCallback, and cancels the handle under a lock before resetting it to -1. Errors from the
 * query and the native calls are caught and dropped, and the run ends by calling onError(null).
 */
package nc.renaelcrepus.accessibility;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.Locale;

public final class FileTypeScanRunnable implements Runnable {
    public final FileTypeScanner scanner;

    public FileTypeScanRunnable(FileTypeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        // Clearing the seen-path set first lets a repeated run report the same files again.
        scanner.foundPaths.clear();
        FileTypeScanner listener = scanner;
        if (listener == null) {
            throw null;
        }
        // Any throwable from the query or the loop is caught silently, and the run moves on to the
        // native phase.
        try {
            long start = System.currentTimeMillis();
            Cursor cursor = listener.context.getContentResolver().query(MediaStore.Files.getContentUri(FileTypeScanner.KEY_SECONDARY), FileTypeScanner.EMPTY_PATHS, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[0], FileTypeScanner.KEY_TERTIARY);
            if (cursor != null) {
                // The path is read from the KEY_TERTIARY column, which is also the sort order
                // passed to the query, and the time is read from KEY_QUATERNARY.
                int typeIdx = cursor.getColumnIndex(FileTypeScanner.KEY_TERTIARY);
                int timeIdx = cursor.getColumnIndex(FileTypeScanner.KEY_QUATERNARY);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(typeIdx);
                    // Rows whose file no longer exists are skipped without being added to the seen
                    // set.
                    if (new File(path).exists()) {
                        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Locale locale = Locale.CHINA;
                        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The lower-cased path is the dedup key: "/sdcard/A.jpg" and
                        // "/sdcard/a.jpg" both become "/sdcard/a.jpg", so only the first of those
                        // rows is reported.
                        String lowerCase = path.toLowerCase(locale);
                        Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Paths are compared case-insensitively so each file is reported once
                        if (!listener.foundPaths.contains(lowerCase)) {
                            listener.foundPaths.add(lowerCase);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            FileTypeInfo item = new FileTypeInfo();
                            item.setName(path);
                            // modifiedTime comes from the cursor, while totalSize is filled with
                            // the file's last-modified time from the file system.
                            item.modifiedTime = cursor.getLong(timeIdx);
                            item.count = 5;
                            item.size = 0;
                            item.totalSize = new File(path).lastModified();
                            listener.listener.onFileFound(item);
                        }
                    }
                }
                cursor.close();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                System.currentTimeMillis();
            }
        } catch (Throwable th) {
        }
        FileTypeScanner listener2 = scanner;
        if (listener2 == null) {
            throw null;
        }
        System.currentTimeMillis();
        CleanResult doneResult = new CleanResult();
        doneResult.totalSize = 0;
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        File sdcard = Environment.getExternalStorageDirectory();
        Preconditions.checkNotNull(sdcard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sdcardPath = sdcard.getPath();
        Preconditions.checkNotNull(sdcardPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stays -1 when nativeCreateScanApk throws, and that value is still stored and passed to
        // nativeStartScanApk.
        long time = -1;
        Preconditions.checkParameterIsNotNull(sdcardPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            time = nativeUtils.nativeCreateScanApk(sdcardPath, 8);
        } catch (Throwable th2) {
        }
        // The handle is stored on the scanner so the cancel block below can find it.
        listener2.lastScanTime = time;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
        FileScanCallback callback2 = new FileScanCallback(listener2, doneResult);
        Preconditions.checkParameterIsNotNull(callback2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            nativeUtils2.nativeStartScanApk(time, callback2);
        } catch (Throwable th3) {
        }
        // Under this lock the handle is cancelled and reset to -1 in one step. The -1 check skips
        // the cancel when creation failed, and a second pass finds nothing left to cancel.
        synchronized (FileTypeScanner.Companion) {
            if (listener2.lastScanTime != -1) {
                try {
                    NativeUtils.INSTANCE.nativeCancelScanApk(listener2.lastScanTime);
                } catch (Throwable th4) {
                }
                listener2.lastScanTime = -1;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();
        // Completion is reported through onError with a null argument once the native phase is
        // over.
        scanner.listener.onError(null);
    }
}
