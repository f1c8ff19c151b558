/*
 * Shows a summary of photo and video storage and starts the media scan that fills it. On create it
 * checks a runtime permission and either starts the scan or requests it, and
 * onRequestPermissionsResult starts the scan on a grant. startScan either clears the shared static
 * results in JunkCache and AppCacheState and launches a MediaScanner, or hands its listener to a
 * scan already running. The listener posts to uiHandler, so updateSizeSummary and
 * refreshDuplicatePreview read those shared fields on the main thread, and dataLoaded lets onStart
 * redraw them whenever the screen returns.
 */
package com.oh.app.modules.photovideoclean;

import nc.renaelcrepus.accessibility.HashUtils;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.FileInfo;
import nc.renaelcrepus.accessibility.JunkCache;
import nc.renaelcrepus.accessibility.AppCacheState;
import nc.renaelcrepus.accessibility.MediaScanner;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * All view access goes through findCachedView, so each resource id is looked up with findViewById
 * at most once while it resolves, and every later call reuses the stored view.
 */
public final class PhotoVideoCleanHomeActivity extends DialogBaseActivity {

    public final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * which is the main thread; scanner callbacks post through it so their view changes run there
     * whatever thread reports them.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Becomes true only inside the posted onScanStarted work; until then onStart skips redrawing,
     * and the category areas have no click listeners.
     */
    public boolean dataLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_clean_home);
        // Making the toolbar the action bar routes its home button to onOptionsItemSelected, which
        // finishes the activity.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));

        // The status bar is made transparent, and the root view is then padded at the top by
        // Dimens.statusBarHeight so the content begins below the bar instead of behind it.
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ((ConstraintLayout) findCachedView(R.id.root_view))
                .setPadding(0, Dimens.statusBarHeight, 0, 0);

        ((ConstraintLayout) findCachedView(R.id.recyclerBinView))
                .setOnClickListener(view -> openRecycleBin(this, view));

        // With the permission already held the scan starts at once; otherwise the outcome arrives
        // in onRequestPermissionsResult, which ignores the request code and starts the scan only
        // when the permission is found granted.
        if (ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        ) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{}, 0);
        }

        // Logged on every creation, whichever permission branch ran.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Called from onCreate and from a granted permission result; the progress bar shown here stays
     * visible until the listener's onScanStarted work hides it.
     */
    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);

        // Both callbacks only post to uiHandler and do no view work on the calling thread.
        JunkCache.ScanListener listener = new JunkCache.ScanListener() {
            @Override
            public void onScanStarted() {
                uiHandler.post(() -> {
                    // Set before the redraw so that a later onStart also refreshes; the four
                    // category click listeners are attached only here, so tapping those areas does
                    // nothing before this runs.
                    dataLoaded = true;
                    ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                    ((ConstraintLayout) findCachedView(R.id.duplicatePhotoArea))
                            .setOnClickListener(view -> openDuplicatePhotos(PhotoVideoCleanHomeActivity.this, view));
                    ((ConstraintLayout) findCachedView(R.id.tooLargePhotoArea))
                            .setOnClickListener(view -> openTooLargePhotos(PhotoVideoCleanHomeActivity.this, view));
                    ((ConstraintLayout) findCachedView(R.id.screenshotArea))
                            .setOnClickListener(view -> openScreenshots(PhotoVideoCleanHomeActivity.this, view));
                    ((ConstraintLayout) findCachedView(R.id.albumArea))
                            .setOnClickListener(view -> openAlbums(PhotoVideoCleanHomeActivity.this, view));
                    // A home that took the scan over after its listing missed onScanFinished
                    updateSizeSummary();
                    // Reads AppCacheState at this moment, which startScan cleared when it launched
                    // the scan, so an early call can show an empty preview.
                    refreshDuplicatePreview();
                });
            }

            @SuppressLint("")
            @Override
            public void onScanFinished() {
                // Only the size summary is redrawn on finish; the duplicate preview is refreshed
                // only in onScanStarted and onStart.
                uiHandler.post(() -> showSizeSummary(PhotoVideoCleanHomeActivity.this));
            }
        };

        // Only start a new scan when none is running; previous results are reset first. A scan still
        // running from an earlier home reports to this one.
        if (!JunkCache.scanning.get()) {
            // The flag is set before the reset and the launch, so a second startScan arriving
            // meanwhile sees a running scan and only swaps the callback.
            JunkCache.scanning.set(true);
            // Emptying the lists keeps the photo and video counts from carrying over results of an
            // earlier scan.
            JunkCache.junkFiles.clear();
            JunkCache.residueFiles.clear();
            JunkCache.apkFiles.clear();
            JunkCache.selectedFiles.clear();
            // The byte totals go back to zero, which updateSizeSummary shows as grey text until
            // new values arrive.
            JunkCache.scanTime = 0L;
            JunkCache.freedBytes = 0L;
            JunkCache.totalBytes = 0L;
            // AppCacheState is reset here as well because refreshDuplicatePreview reads its items
            // and timestamp.
            AppCacheState.tasks.clear();
            AppCacheState.items.clear();
            AppCacheState.timestamp = 0L;
            AppCacheState.selectedItems.clear();
            // The listener goes in through the constructor, so this scanner reports to the home
            // that started it until another home replaces MediaScanner.callback.
            new MediaScanner(listener).start();
        } else {
            // A single static callback field is kept, so only the most recent home's listener gets
            // the running scan's callbacks and the earlier one gets no further updates.
            MediaScanner.callback = listener;
        }
    }

    @SuppressLint("")
    public final void refreshDuplicatePreview() {
        // AppCacheState.timestamp is shown as a formatted size; a value of 0 is drawn grey and any
        // other value red.
        long duplicateSize = AppCacheState.timestamp;
        ((TextView) findCachedView(R.id.duplicatePhotoSizeTextView))
                .setTextColor(getResources().getColor(duplicateSize == 0 ? R.color.size_grey : R.color.size_red));
        ((TextView) findCachedView(R.id.duplicatePhotoSizeTextView)).setText(SizeFormatter.INSTANCE.format(duplicateSize, true));

        // Copying into a new list gives the switch a fixed size and fixed elements to index, even
        // if AppCacheState.items changes while this runs.
        ArrayList duplicatePreview = new ArrayList<>(AppCacheState.items);
        Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), duplicatePreview.size());

        // Back to the layout's state: no thumbnail and no "more" overlay; the case below shows what it fills.
        findCachedView(R.id.duplicatePreviewImage1).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewImage2).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewImage3).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewImage4).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewMoreForeground).setVisibility(View.GONE);
        findCachedView(R.id.duplicatePreviewMoreTextView).setVisibility(View.GONE);
        // Thumbnails are filled in list order into the first N slots; for example a size of 2
        // loads images 1 and 2 while images 3 and 4 keep the invisible state set just above, and a
        // size of 0 hides the whole preview area.
        switch (duplicatePreview.size()) {
            case 0:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.GONE);
                break;
            case 1:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1),
                        (FileInfo) duplicatePreview.get(0)
                );
                break;
            case 2:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1),
                        (FileInfo) duplicatePreview.get(0)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2),
                        (FileInfo) duplicatePreview.get(1)
                );
                break;
            case 3:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1),
                        (FileInfo) duplicatePreview.get(0)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2),
                        (FileInfo) duplicatePreview.get(1)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3),
                        (FileInfo) duplicatePreview.get(2)
                );
                break;
            case 4:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1),
                        (FileInfo) duplicatePreview.get(0)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2),
                        (FileInfo) duplicatePreview.get(1)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3),
                        (FileInfo) duplicatePreview.get(2)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage4),
                        (FileInfo) duplicatePreview.get(3)
                );
                break;
            // For five or more items all four slots are loaded and the overlay shows the size
            // minus 3; with 7 items three thumbnails stay uncovered and the overlay text is
            // formatted with 4.
            default:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1),
                        (FileInfo) duplicatePreview.get(0)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2),
                        (FileInfo) duplicatePreview.get(1)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3),
                        (FileInfo) duplicatePreview.get(2)
                );
                loadThumbnail(this, (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage4),
                        (FileInfo) duplicatePreview.get(3)
                );
                // The fourth thumbnail is covered by the "more" overlay, so it counts as hidden.
                findCachedView(R.id.duplicatePreviewMoreForeground).setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.duplicatePreviewMoreTextView)).setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.duplicatePreviewMoreTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), duplicatePreview.size() - 3));
                break;
        }
    }

    /**
     * Returns before touching the view when the activity is finishing, which leaves that slot
     * invisible; otherwise the slot is made visible and Glide loads the file at item.path,
     * center-cropped, into it.
     */
    public static final void loadThumbnail(PhotoVideoCleanHomeActivity activity, AppCompatImageView imageView, FileInfo item) {
        if (activity.isFinishing()) return;
        imageView.setVisibility(View.VISIBLE);
        ((RequestBuilder) Glide
                .with(activity)
                .load(item.path)
                .centerCrop()).into(imageView);
    }

    /**
     * Every value is read from the shared static fields at call time, so calling this again after
     * they change redraws the current figures; each size text is grey when its value is 0 and red
     * otherwise.
     */
    public final void updateSizeSummary() {
        // JunkCache.scanTime feeds the total line here and the album size further down.
        long scanTime = JunkCache.scanTime;
        ((TypefaceTextView) findCachedView(R.id.photoAmountTextView))
                .setText(String.valueOf(JunkCache.INSTANCE.getJunkFiles().size()));
        ((TypefaceTextView) findCachedView(R.id.videoAmountTextView))
                .setText(String.valueOf(new ArrayList(JunkCache.residueFiles).size()));
        ((TextView) findCachedView(R.id.totalOccupySizeTextView)).setText(Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                SizeFormatter.INSTANCE.format(scanTime, true)));

        // JunkCache.freedBytes drives the too-large photo text, not the duplicate preview, despite
        // the local's name.
        long duplicateSize = JunkCache.freedBytes;
        ((TextView) findCachedView(R.id.tooLargePhotoSizeTextView))
                .setTextColor(getResources().getColor(duplicateSize == 0 ? R.color.size_grey : R.color.size_red));
        ((TextView) findCachedView(R.id.tooLargePhotoSizeTextView)).setText(SizeFormatter.INSTANCE.format(duplicateSize, true));

        // JunkCache.totalBytes drives the screenshot size text.
        long screenshotSize = JunkCache.totalBytes;
        ((TextView) findCachedView(R.id.screenshotSizeTextView))
                .setTextColor(getResources().getColor(screenshotSize == 0 ? R.color.size_grey : R.color.size_red));
        ((TextView) findCachedView(R.id.screenshotSizeTextView)).setText(SizeFormatter.INSTANCE.format(screenshotSize, true));

        long albumSize = JunkCache.scanTime;
        ((TextView) findCachedView(R.id.albumSizeTextView))
                .setTextColor(getResources().getColor(albumSize == 0 ? R.color.size_grey : R.color.size_red));
        ((TextView) findCachedView(R.id.albumSizeTextView)).setText(SizeFormatter.INSTANCE.format(JunkCache.scanTime, true));
    }

    /**
     * Static entry point used by the listener's onScanFinished work; it simply calls
     * updateSizeSummary on the given activity.
     */
    public static final void showSizeSummary(PhotoVideoCleanHomeActivity activity) {
        activity.updateSizeSummary();
    }

    /**
     * Like the other openers, starts its screen first and then logs an analytics event.
     */
    public static final void openAlbums(PhotoVideoCleanHomeActivity activity, View view) {
        activity.startActivity(new Intent(activity, AlbumActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, a RecycleBinActivity already in the task has the activities
     * above it closed and receives this intent in onNewIntent instead of a new instance being
     * created.
     */
    public static final void openRecycleBin(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static final void openDuplicatePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        activity.startActivity(new Intent(activity, DuplicatePhotosActivity.class));
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the same ImagePreviewActivity as openScreenshots; the two differ only in which string
     * resource goes under the same extra key.
     */
    public static final void openTooLargePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_too_large_photo));
        activity.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openScreenshots(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_screenshot));
        activity.startActivity(intent);
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // When the id obtained through HashUtils.getItemId equals the home id, the activity
        // finishes; the item is still passed to super in every case.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays are checked before use because permissions is searched and grantResults is
        // indexed below.
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is indexed at the position where this permission sits in the returned
        // array; a negative index means it is not in this result and nothing happens.
        int index = CollectionUtils.indexOf(permissions,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (index < 0) return;

        // On denial no scan starts, the progress bar was never shown, and the category areas stay
        // without click listeners.
        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    /**
     * Redraws each time the screen becomes visible again, for example after returning from a
     * category screen, but only once dataLoaded shows results have arrived.
     */
    @Override public void onStart() {
        super.onStart();
        if (dataLoaded) {
            updateSizeSummary();
            refreshDuplicatePreview();
        }
    }

    /**
     * Maps a resource id to its view; only lookups that found a view are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findCachedView(int resId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(resId);
        // A lookup that returns null is not stored, so later calls for the same id try
        // findViewById again and may return null.
        if (view == null) {
            view = findViewById(resId);
            if (view == null) {
                view = null;
            } else {
                cache.put(resId, view);
            }
        }
        return view;
    }
}
