/*
 * Finds groups of visually similar photos on the device and shows them in a three-column grid,
 * with one header row per group. Once storage access is granted, the inner loader queries image
 * rows from MediaStore and computes three perceptual hashes for each image from a 64x64 thumbnail.
 * It then posts each finished record through the activity's Handler to groupPhoto. groupPhoto puts
 * the record into an existing group, a new group or the pending list, then pushes the whole group
 * list to the adapter. Within this class, the group and pending lists change only in groupPhoto
 * and removeMatchingPending, and onCreate must have created the adapter before any record arrives.
 */
package com.oh.app.modules.photomanager;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.accessibility.AsyncLoader;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.ImageSimilarity;
import nc.renaelcrepus.accessibility.InterpolatorFactory;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import nc.renaelcrepus.accessibility.MediaDirectoryChecker;
import nc.renaelcrepus.accessibility.MediaRecord;
import nc.renaelcrepus.accessibility.PerceptualHash;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.accessibility.PhotoItem;
import nc.renaelcrepus.accessibility.PhotoManagerHeadItem;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PhotoManagerActivity extends DialogBaseActivity {
    /**
     * Created in onCreate over the groups list; groupPhoto and the span lookup throw if they run
     * before that.
     */
    public FlexibleAdapter adapter;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Holds photos that matched no grouped photo and no other pending photo; each waits here until
     * a later similar photo pulls it into a group.
     */
    public final ArrayList<MediaRecord> pendingPhotos = HashUtils.newList();
    /**
     * Group header items in display order, each holding its photos as children; the whole list is
     * handed to the adapter after every change.
     */
    public final ArrayList<PhotoManagerHeadItem> groups = new ArrayList<>();
    /**
     * Built together with the activity, so its posts run on the thread that created the activity,
     * and every change to the shared lists happens on that one thread.
     */
    public final Handler handler = new Handler();
    /**
     * Started only after storage permission is confirmed, either in onCreate or in the permission
     * callback.
     */
    public final photoLoader photoLoader = new photoLoader(10);

    // Adds the photo to the first group holding a similar photo; otherwise opens a new group
    // with the similar pending photos, or parks the photo as pending when there are none.
    public static final void groupPhoto(PhotoManagerActivity photoManagerActivity, MediaRecord mediaRecord) {
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(mediaRecord.state));
        FlexibleAdapter itemAdapter;
        // The first grouped photo that is similar wins and the method returns, so a photo joins at
        // most one group even if it resembles photos in several groups.
        for (PhotoManagerHeadItem photoManagerHeadItem : photoManagerActivity.groups) {
            for (PhotoItem photoItem : photoManagerHeadItem.children) {
                if (!ImageSimilarity.instance.isSimilar(mediaRecord, photoItem.photo)) {
                    continue;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                photoManagerHeadItem.addChild(new PhotoItem(photoManagerActivity, mediaRecord));
                // Pending photos are compared with the new photo, not with the group. With group
                // G0{A} and pending [B, C], a new photo D similar to A and C gives G0{A, D, C} and
                // pending [B].
                List<MediaRecord> removeMatchingPending = photoManagerActivity.removeMatchingPending(mediaRecord);
                if (removeMatchingPending != null) {
                    for (MediaRecord mediaRecord2 : removeMatchingPending) {
                        photoManagerHeadItem.addChild(new PhotoItem(photoManagerActivity, mediaRecord2));
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(mediaRecord2.state));
                    }
                }
                itemAdapter = photoManagerActivity.adapter;
                if (itemAdapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The full list is passed each time, so the adapter rebuilds its rows from the
                // current groups instead of inserting single items.
                itemAdapter.updateDataSet(photoManagerActivity.groups, false);
                return;
            }
        }
        // This is reached only when no grouped photo matched. With pending [B, C] and D similar
        // only to B, a new group {D, B} is appended and pending becomes [C]. If D matches nothing,
        // pending becomes [B, C, D].
        List<MediaRecord> removeMatchingPending = photoManagerActivity.removeMatchingPending(mediaRecord);
        if (removeMatchingPending == null) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(mediaRecord.state));
            photoManagerActivity.pendingPhotos.add(mediaRecord);
            return;
        }
        PhotoManagerHeadItem photoManagerHeadItem = new PhotoManagerHeadItem(photoManagerActivity,
                Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(photoManagerActivity.groups.size())));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(photoManagerActivity.groups.size()));
        photoManagerHeadItem.addChild(new PhotoItem(photoManagerActivity, mediaRecord));
        for (MediaRecord mediaRecord2 : removeMatchingPending) {
            photoManagerHeadItem.addChild(new PhotoItem(photoManagerActivity, mediaRecord2));
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(mediaRecord2.state));
        }
        // The new group is appended last, so groups keep the order in which they were formed.
        photoManagerActivity.groups.add(photoManagerHeadItem);
        itemAdapter = photoManagerActivity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(photoManagerActivity.groups, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_manager);
        Dimens companion = Dimens.Companion.create(this);
        companion.setTransparentStatusBar();
        // The dim overlay and transparent status bar are applied before the header view is padded
        // below.
        companion.addDimOverlay();
        Dimens.Companion companion2 = Dimens.Companion;
        View findViewById = findViewById(com.pandroidh.rscts.boost.zoo.R.id.a1m);
        Dimens.Companion companion3 = Dimens.Companion;
        // Pads the top view by the status bar height so its content starts below the now
        // transparent status bar.
        findViewById.setPadding(0, Dimens.statusBarHeight, 0, 0);
        Toolbar toolbar = (Toolbar) findViewById(com.pandroidh.rscts.boost.zoo.R.id.a8g);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ArrayList<PhotoManagerHeadItem> itemList = this.groups;
        // The adapter wraps the same list object that groupPhoto mutates and then passes back
        // through updateDataSet.
        this.adapter = new FlexibleAdapter<>(itemList, null);
        recyclerView.setAdapter(this.adapter);
        // The column count here must match the span of 3 returned for headers, or header rows
        // would stop filling the full width.
        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Group headers span the whole row, photos take one of three columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                FlexibleAdapter<AbstractFlexibleItem<?>> itemAdapter = PhotoManagerActivity.this.adapter;
                if (itemAdapter != null) {
                    AbstractFlexibleItem<?> item = itemAdapter.getItem(pos);
                    if (item instanceof PhotoManagerHeadItem) {
                        return 3;
                    }
                    return 1;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        // A result of 0 is PackageManager's granted value; only then does loading start at once,
        // otherwise it waits for the permission callback.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            this.photoLoader.start();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the requested permission is absent from the result, indexOf gives -1 and loading does
        // not start. This covers a cancelled request, where Android delivers empty arrays.
        int indexOf = CollectionUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (indexOf != -1 && grantResults[indexOf] == 0) {
            this.photoLoader.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Takes the pending photos similar to the given one out of the pending list
    public final List<MediaRecord> removeMatchingPending(MediaRecord mediaRecord) {
        ArrayList<MediaRecord> list = null;
        for (MediaRecord mediaRecord2 : this.pendingPhotos) {
            ImageSimilarity imageSimilarity = ImageSimilarity.instance;
            Preconditions.checkNotNullExpressionValue(mediaRecord2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!imageSimilarity.isSimilar(mediaRecord, mediaRecord2)) {
                continue;
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(mediaRecord2);
        }
        if (list != null) {
            // Removal happens after the loop, because removing from pendingPhotos inside the
            // for-each would throw ConcurrentModificationException.
            this.pendingPhotos.removeAll(list);
        }
        return list;
    }

    public class photoLoader extends AsyncLoader {
        photoLoader(int i) {
            super(i);
        }

        /**
         * Static bridge run by the Handler post in onResult; it checks that the activity is
         * non-null, then delegates to groupPhoto.
         */
        public static final void groupPhotoOnMain(PhotoManagerActivity photoManagerActivity, MediaRecord mediaRecord) {
            Preconditions.checkNotNullParameter(photoManagerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PhotoManagerActivity.groupPhoto(photoManagerActivity, mediaRecord);
        }

        @Override
        public List<MediaRecord> queryItems() {
            MediaDirectoryChecker mediaDirectoryChecker = MediaDirectoryChecker.INSTANCE;
            Context context = PhotoManagerActivity.this;
            if (mediaDirectoryChecker == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The projection, the sort order and the three column names read below all come from
            // MediaDirectoryChecker.
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaDirectoryChecker.excludedPaths, null, null,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<MediaRecord> list = new ArrayList<>();
            if (cursor != null) {
                // The running index is stored in each record's state field and shows up in the
                // grouping log lines, so rows are numbered 0, 1, 2 by cursor position.
                int index = 0;
                while (cursor.moveToNext()) {
                    try {
                        MediaRecord mediaRecord = new MediaRecord();
                        int nextIndex = index + 1;
                        // A row that fails to read still uses up its index
                        try {
                            mediaRecord.state = index;
                            mediaRecord.totalSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaDirectoryChecker.textOne));
                            mediaRecord.scannedSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaDirectoryChecker.textTwo));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaDirectoryChecker.textThree));
                            Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            mediaRecord.path = path;
                            list.add(mediaRecord);
                        } finally {
                            index = nextIndex;
                        }
                    } catch (Throwable e) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                }
                cursor.close();
            }
            return list;
        }

        @Override
        public Object process(int index, Object obj) {
            MediaRecord mediaRecord = (MediaRecord) obj;
            Preconditions.checkNotNullParameter(mediaRecord, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ImageSimilarity imageSimilarity = ImageSimilarity.instance;
            PhotoManagerActivity photoManagerActivity = PhotoManagerActivity.this;
            Preconditions.checkNotNullParameter(photoManagerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(mediaRecord, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaDirectoryChecker mediaDirectoryChecker = MediaDirectoryChecker.INSTANCE;
            String path = mediaRecord.path;
            Bitmap bitmap = null;
            if (mediaDirectoryChecker == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(photoManagerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // centerCrop with a 256x256 target yields a square image, so the later scale to
                // 64x64 keeps its proportions.
                RequestBuilder imageRequest = (RequestBuilder) Glide.with(photoManagerActivity).load(path).centerCrop();
                if (imageRequest == null) {
                    throw null;
                }
                FutureTarget futureTarget = imageRequest.submit(256, 256);
                // get() blocks the calling thread until Glide finishes loading or throws. Any
                // failure in this block, including this wait, falls through to the BitmapFactory
                // path.
                Object drawable = futureTarget.get();
                Preconditions.checkNotNullExpressionValue(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap fullBitmap = InterpolatorFactory.BitmapConverter.toBitmap((Drawable) drawable, 0, 0, null, 7);
                try {
                    // If scaling fails, bitmap stays null and the record is returned without new
                    // hashes.
                    bitmap = Bitmap.createScaledBitmap(fullBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly, sampled down towards 256px
                int[] size = new int[2];
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                boundsOptions.inSampleSize = 1;
                // With inJustDecodeBounds set, this call reads only the width and height into the
                // options, without allocating pixels.
                BitmapFactory.decodeFile(path, boundsOptions);
                size[0] = boundsOptions.outWidth;
                size[1] = boundsOptions.outHeight;
                int width = size[0];
                int height = size[1];
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // For a 4000x3000 image, min(15, 11) gives a sample size of 11. For images under
                // 256 px on a side the value is 0, which BitmapFactory treats as 1, meaning no
                // subsampling.
                decodeOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap decoded = BitmapFactory.decodeFile(path, decodeOptions);
                if (decoded != null) {
                    try {
                        // Unlike the Glide path, this bitmap is not cropped, so non-square images
                        // are stretched into the 64x64 square before hashing.
                        bitmap = Bitmap.createScaledBitmap(decoded, 64, 64, false);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            if (bitmap != null) {
                // The same 64x64 bitmap is hashed with modes 0, 1 and 2, and the results are
                // stored in mediaId, albumId and bucketId.
                mediaRecord.mediaId = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                mediaRecord.albumId = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                mediaRecord.bucketId = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                // The bitmap is freed right after hashing because only the hash values are kept on
                // the record.
                bitmap.recycle();
            }
            return mediaRecord;
        }

        @Override
        public void onResult(boolean z, Object obj) {
            MediaRecord mediaRecord = (MediaRecord) obj;
            // Null results are skipped. Each non-null record is posted rather than grouped here,
            // so every change to groups and pendingPhotos runs on the Handler's thread.
            if (mediaRecord != null) {
                PhotoManagerActivity photoManagerActivity = PhotoManagerActivity.this;
                photoManagerActivity.handler.post(() -> photoLoader.groupPhotoOnMain(photoManagerActivity, mediaRecord));
            }
        }
    }
}
