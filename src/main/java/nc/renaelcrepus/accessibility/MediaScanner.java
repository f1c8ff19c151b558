/*
 * Reads images and videos from MediaStore into shared JunkCache lists, fingerprints single image
 * files, and sorts them into groups of similar photos kept in AppCacheState. queryItems fills
 * JunkCache.junkFiles from the image query and JunkCache.residueFiles from the video query,
 * marking each video entry as a folder. It then totals sizes into several JunkCache counters,
 * tells the static callback the scan finished, and returns junkFiles. process turns a non-folder
 * file into a 64x64 bitmap and stores three perceptual hashes on it. onResult places such a file
 * into a matching PhotoHeadItem, into a new group with its similar files, or into
 * AppCacheState.duplicates.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaScanner extends AsyncLoader {
    // The listener of the one scan that runs: a photo home opened while it runs takes it over.
    public static volatile JunkCache.ScanListener callback;

    public MediaScanner(JunkCache.ScanListener callback) {
        super(10);
        MediaScanner.callback = callback;
    }

    @Override
    public Object process(int index, Object item) {
        FileInfo file = (FileInfo) item;
        Bitmap bitmap = null;
        Intrinsics.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context;
        // Folder entries, which include every video row from queryItems, are returned unchanged
        // and get no hashes.
        if (!file.folder) {
            ImageHashComparator imageHashComparator = ImageHashComparator.INSTANCE;
            context = BaseJunkApplication.appContext;
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PublicMediaDirs publicMediaDirs = PublicMediaDirs.INSTANCE;
            String path = file.path;
            Intrinsics.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // Glide loads the path center-cropped for a 256x256 target. The get() call below
                // blocks the calling thread until the load ends, and any failure moves control to
                // the fallback decode in the catch.
                RequestBuilder imageRequestBuilder = (RequestBuilder) Glide.with(context).load(path).centerCrop();
                if (imageRequestBuilder == null) {
                    // A null builder throws NullPointerException, which the outer catch handles
                    // like a failed load.
                    throw null;
                }
                FutureTarget imageTarget = imageRequestBuilder.submit(256, 256);
                Object drawable = imageTarget.get();
                Intrinsics.checkNotNullExpressionValue(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap bitmap2 = InterpolatorFactory.converter.drawableToBitmap((Drawable) drawable, 0, 0, null, 7);
                try {
                    // The bitmap is scaled to 64x64 without filtering; if scaling throws, bitmap
                    // stays null and no hashes are written.
                    bitmap = Bitmap.createScaledBitmap(bitmap2, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                // Fall back to a sampled decode straight from the file
                int[] imageSize = new int[2];
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the image dimensions into options and allocates no
                // pixels.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(path, options);
                imageSize[0] = options.outWidth;
                imageSize[1] = options.outHeight;
                int width = imageSize[0];
                int height = imageSize[1];
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                // The smaller ratio to 256 is used. For example, a 4000x3000 image gives min(15,
                // 11) = 11, which BitmapFactory rounds down to the power of two 8. A side under
                // 256 gives 0, which BitmapFactory treats as 1.
                options2.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap bitmap3 = BitmapFactory.decodeFile(path, options2);
                // decodeFile returns null for a file it cannot decode; then bitmap stays null and
                // the file keeps no hashes.
                if (bitmap3 != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(bitmap3, 64, 64, false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // For a hashed file, addedTime, expiredTime and totalSize hold the three hash
                // variants selected by 0, 1 and 2, not times or sizes. The bitmap is recycled
                // right after, so it cannot be used past this block.
                file.addedTime = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                file.expiredTime = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                file.totalSize = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                bitmap.recycle();
            }
        }
        return file;
    }

    @Override
    public void onResult(boolean success, Object item) {
        FileInfo file = (FileInfo) item;
        Context context;
        if (success) {
            JunkCache.scanning.set(false);
            JunkCache.ScanListener scanListener = MediaScanner.callback;
            if (scanListener != null) {
                scanListener.onScanStarted();
            }
        }
        // Null results and folder entries are ignored; any other file is checked against the
        // groups in AppCacheState.tasks, in list order.
        if (file != null && !file.folder) {
            AppCacheState appCacheState = AppCacheState.INSTANCE;
            Intrinsics.checkNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List tasks = AppCacheState.tasks;
            Iterator taskIterator = tasks.iterator();
            while (true) {
                if (taskIterator.hasNext()) {
                    PhotoHeadItem group = (PhotoHeadItem) taskIterator.next();
                    for (SimilarItemAdapter item2 : group.items) {
                        // The file is compared with each member's group. The first match returns
                        // at once, so a file joins at most one group per call.
                        if (ImageHashComparator.INSTANCE.isSimilar(file, item2.group)) {
                            context = BaseJunkApplication.appContext;
                            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            group.addItem(new SimilarItemAdapter(context, file));
                            // timestamp accumulates the size in bytes of every file added to a
                            // group, and items records each of those files.
                            AppCacheState.timestamp += file.size;
                            AppCacheState.items.add(file);
                            // Files that findSimilar returns join the same group and the same
                            // totals; a null result adds nothing more.
                            List similarFiles = AppCacheState.findSimilar(file);
                            if (similarFiles != null) {
                                Iterator it = similarFiles.iterator();
                                while (it.hasNext()) {
                                    FileInfo fileInfo = (FileInfo) it.next();
                                    context = BaseJunkApplication.appContext;
                                    Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    group.addItem(new SimilarItemAdapter(context, fileInfo));
                                    AppCacheState.timestamp += fileInfo.size;
                                    AppCacheState.items.add(fileInfo);
                                }
                            }
                            return;
                        }
                    }
                } else {
                    // No existing group matched: start a new one if there are similar files
                    List similarFiles2 = AppCacheState.findSimilar(file);
                    if (similarFiles2 == null) {
                        // A file that matches no group and has no similar files is kept in
                        // duplicates instead.
                        AppCacheState.duplicates.add(file);
                        return;
                    }
                    Context context2 = BaseJunkApplication.appContext;
                    Intrinsics.checkNotNullExpressionValue(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The new group receives the file and all its similar files before it is
                    // appended to tasks, where files handled later can match it.
                    PhotoHeadItem photoHeadItem = new PhotoHeadItem(context2, "");
                    Context context3 = BaseJunkApplication.appContext;
                    Intrinsics.checkNotNullExpressionValue(context3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    photoHeadItem.addItem(new SimilarItemAdapter(context3, file));
                    AppCacheState.timestamp += file.size;
                    AppCacheState.items.add(file);
                    Iterator it2 = similarFiles2.iterator();
                    while (it2.hasNext()) {
                        FileInfo fileInfo2 = (FileInfo) it2.next();
                        Context context4 = BaseJunkApplication.appContext;
                        Intrinsics.checkNotNullExpressionValue(context4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        photoHeadItem.addItem(new SimilarItemAdapter(context4, fileInfo2));
                        AppCacheState.timestamp += fileInfo2.size;
                        AppCacheState.items.add(fileInfo2);
                    }
                    tasks.add(photoHeadItem);
                    return;
                }
            }
        }
    }

    @Override
    public List<FileInfo> queryItems() {
        // Image rows end up in this shared CopyOnWriteArrayList, which can be iterated elsewhere
        // while addAll runs.
        CopyOnWriteArrayList junkFiles = JunkCache.junkFiles;
        PublicMediaDirs publicMediaDirs = PublicMediaDirs.INSTANCE;
        Context context = BaseJunkApplication.appContext;
        Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The projection is PublicMediaDirs.excludedDcimDirs. A null cursor skips the image part
        // and adds nothing.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PublicMediaDirs.excludedDcimDirs, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList fileList = new ArrayList();
        if (cursor != null) {
            int j = 0;
            while (cursor.moveToNext()) {
                try {
                    FileInfo fileInfo = new FileInfo();
                    // fileType is a running row number from 0. It is taken before the columns are
                    // read, so a row that then fails still uses up a number.
                    fileInfo.fileType = j++;
                    fileInfo.size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    fileInfo.dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String string = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fileInfo.setPath(string);
                    fileList.add(fileInfo);
                } catch (Throwable th) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                }
            }
            cursor.close();
        }
        // The rows are added in one call, after the cursor has been fully read and closed.
        junkFiles.addAll(fileList);
        CopyOnWriteArrayList residueFiles = JunkCache.residueFiles;
        PublicMediaDirs PublicMediaDirs2 = PublicMediaDirs.INSTANCE;
        Context context2 = BaseJunkApplication.appContext;
        Intrinsics.checkNotNullExpressionValue(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The video query uses PublicMediaDirs.excludedPicturesDirs as its projection, and a null
        // cursor again adds nothing.
        Cursor cursor2 = context2.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PublicMediaDirs.excludedPicturesDirs, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList fileList2 = new ArrayList();
        if (cursor2 != null) {
            int j2 = 0;
            while (cursor2.moveToNext()) {
                try {
                    FileInfo fileInfo2 = new FileInfo();
                    fileInfo2.fileType = j2++;
                    fileInfo2.size = cursor2.getLong(cursor2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    fileInfo2.dateModified = cursor2.getLong(cursor2.getColumnIndexOrThrow(StringDecoder.decode(
                            new byte[]{-63, 71, -47, 67, -6, 75, -54, 66, -52, 64, -52, 67, -63},
                            new byte[]{})));
                    String string2 = cursor2.getString(cursor2.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Intrinsics.checkNotNullExpressionValue(string2, StringDecoder.decode(
                            new byte[]{-60, 89, -43, 95, -56, 94, -119, 75, -62, 88, -12, 88, -43, 69, -55, 75,
                                    -113, 79, -46, 94, -44, 67, -43, 2, 69, -84, 1, 77, -12, 88, -56, 94,
                                    -62, 2, -15, 69, -61, 73, -56, 2, -22, 73, -61, 69, -58, 2, -29, 109,
                                    -13, 109, -114, 5},
                            new byte[]{-89, 44}));
                    fileInfo2.setPath(string2);
                    // Each video entry is flagged as a folder, so process skips hashing it and
                    // onResult ignores it.
                    fileInfo2.folder = true;
                    fileList2.add(fileInfo2);
                } catch (Throwable th2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), th2);
                }
            }
            cursor2.close();
        }
        residueFiles.addAll(fileList2);
        // The totals below run over everything now in both JunkCache lists, including entries
        // added before this call, not only the rows read here.
        ArrayList<FileInfo> arrayList = new ArrayList<>();
        arrayList.addAll(JunkCache.junkFiles);
        arrayList.addAll(JunkCache.residueFiles);
        for (FileInfo item : arrayList) {
            JunkCache scanResults = JunkCache.INSTANCE;
            // scanTime sums the sizes of all listed files.
            JunkCache.scanTime = JunkCache.scanTime + item.size;
            // Files of 10 MB or more
            if (item.size >= 10485760) {
                JunkCache.apkFiles.add(item);
                JunkCache scanResults2 = JunkCache.INSTANCE;
                JunkCache.freedBytes += item.size;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), item.path);
            // The match runs on the path lowercased with the default locale; each match goes to
            // selectedFiles and its size is added to totalBytes.
            String string3 = item.path.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.contains(string3, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                JunkCache.selectedFiles.add(item);
                JunkCache scanResults3 = JunkCache.INSTANCE;
                JunkCache.totalBytes += item.size;
            }
        }
        // The listener hears of the end before the list is returned.
        JunkCache.ScanListener scanListener = MediaScanner.callback;
        if (scanListener != null) {
            scanListener.onScanFinished();
        }
        // This returns the shared list itself, not a copy, so the caller sees later changes to
        // JunkCache.junkFiles.
        return JunkCache.junkFiles;
    }
}
