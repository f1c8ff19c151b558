package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.photomanager.PhotoManagerActivity;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.view.CheckBoxLargeView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import nc.renaelcrepus.accessibility.AppCacheState;
import nc.renaelcrepus.accessibility.CompleteShowManager;
import nc.renaelcrepus.accessibility.FileInfo;
import nc.renaelcrepus.accessibility.HotToolDelegate;
import nc.renaelcrepus.accessibility.ImageHashComparator;
import nc.renaelcrepus.accessibility.ImageSimilarity;
import nc.renaelcrepus.accessibility.JunkCache;
import nc.renaelcrepus.accessibility.MediaRecord;
import nc.renaelcrepus.accessibility.MediaScanner;
import nc.renaelcrepus.accessibility.PhotoHeadItem;
import nc.renaelcrepus.accessibility.PreviewHeaderItem;
import nc.renaelcrepus.accessibility.SimilarItemAdapter;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.StartPhotoVideoCleanListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import phone.MediaSteps;

/**
 * Jobs 39-44: photo clean home, similar photos, photo lists by age, albums, the full-screen viewer
 * and the photo manager, on pictures and a video seeded on the phone: three near-duplicates and a
 * large photo in DCIM/Camera, two screenshots in Pictures/Screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCleanTest {
    static final long NOW = System.currentTimeMillis() / 1000;
    static final long DAY = 24 * 3600;

    File camera;
    File screenshots;
    /** The seeded pictures as the scan lists them (index, size, date, path), in the media store's order. */
    final List<FileInfo> photos = new ArrayList<>();

    @Before
    public void seedPhone() throws Exception {
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        picture(camera, "IMG_0001.jpg", 640, 480, false, 0, 0, NOW - 2);
        picture(camera, "IMG_0002.jpg", 320, 240, false, 6, 4, NOW - 1);
        picture(camera, "IMG_0003.jpg", 240, 180, false, 3, 2, NOW);
        File large = picture(camera, "IMG_0004.jpg", 320, 240, true, 0, 0, NOW - 40 * DAY);
        Files.write(large.toPath(), new byte[10 << 20], StandardOpenOption.APPEND);
        large.setLastModified((NOW - 40 * DAY) * 1000);
        picture(screenshots, "Screenshot_1.png", 180, 320, true, 0, 0, NOW - 3 * DAY);
        picture(screenshots, "Screenshot_2.png", 180, 320, false, 40, 0, NOW - 100 * DAY);
        Files.write(new File(camera, "VID_0001.mp4").toPath(), new byte[4096]);
        MediaSteps.serve();
        for (File f : new File[]{camera, screenshots}) {
            for (String name : f.list()) {
                if (!name.endsWith(".mp4")) {
                    FileInfo info = new FileInfo();
                    info.setPath(new File(f, name).getPath());
                    info.size = new File(f, name).length();
                    info.dateModified = new File(f, name).lastModified() / 1000;
                    photos.add(info);
                }
            }
        }
        photos.sort((a, b) -> a.path.compareTo(b.path));
        for (FileInfo info : photos) {
            info.fileType = photos.indexOf(info);
        }
        // What the home's startScan clears before a scan (and the unmatched photos of an earlier one).
        JunkCache.junkFiles.clear();
        JunkCache.residueFiles.clear();
        JunkCache.apkFiles.clear();
        JunkCache.selectedFiles.clear();
        AppCacheState.tasks.clear();
        AppCacheState.items.clear();
        AppCacheState.selectedItems.clear();
        AppCacheState.duplicates.clear();
        AppCacheState.timestamp = 0L;
    }

    /**
     * A small real picture: a colour gradient with a disc, brighter by {@code lift}, the disc moved
     * right by {@code move} hundredths of the width; or its negative.
     */
    static File picture(File dir, String name, int w, int h, boolean negative, int lift, int move, long modified) throws Exception {
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                double u = x / (double) w;
                double v = y / (double) h;
                boolean disc = (u - 0.3 - move / 100.0) * (u - 0.3 - move / 100.0) + (v - 0.35) * (v - 0.35) < 0.04;
                int[] c = {(int) (230 * u), (int) (230 * v), disc ? 230 : 40};
                int rgb = 0;
                for (int k : c) {
                    int value = Math.min(255, k + lift);
                    rgb = (rgb << 8) | (negative ? 255 - value : value);
                }
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        file.setLastModified(modified * 1000);
        return file;
    }

    FileInfo photo(String name) {
        return photos.stream().filter(p -> p.path.endsWith("/" + name)).findFirst().get();
    }

    /**
     * The scan's per-photo steps, in its loader's order: hash each photo, then group it. Called on
     * the main thread, process() finds Glide refusing to block there and hashes through its own
     * fallback, BitmapFactory.decodeFile, which decodes the real pixels here on Arm and x86 alike
     * (Glide's centre crop draws nothing into its bitmap in Robolectric's legacy graphics).
     */
    void hashAndGroup() {
        MediaScanner scanner = new MediaScanner(null);
        for (FileInfo p : photos) {
            scanner.onResult(false, scanner.process(p.fileType, p));
        }
    }

    /** The home as the Home tab's photo tile starts it; its onCreate stops at the permission request. */
    PhotoVideoCleanHomeActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        new StartPhotoVideoCleanListener(new HotToolDelegate(main, 8)).onClick(null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<PhotoVideoCleanHomeActivity> controller = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class, intent);
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::create);
        assertEquals("permission cannot be null or empty", stop.getMessage());
        return controller.get();
    }

    /** Starts the activity the given one started last, with that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the delete dialog on screen; returns the first error of the delete worker, if any. */
    static Throwable confirmDelete() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            error.set(e);
            done.countDown();
        });
        try {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).performClick();
            assertFalse(dialog.isShowing());
            done.await(20, TimeUnit.SECONDS);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        shadowMainLooper().idle();
        return error.get();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void photoHomeWiresTheRecycleBinThenStopsAtItsPermissionRequest() {
        PhotoVideoCleanHomeActivity home = home();
        home.findViewById(R.id.recyclerBinView).performClick();
        Intent bin = shadowOf(home).getNextStartedActivity();
        assertEquals(RecycleBinActivity.class.getName(), bin.getComponent().getClassName());
        assertFalse(JunkCache.scanning.get());
    }

    @Test
    public void photoHomePreviewDropsTheThumbnailsAndMoreCountOfPhotosNoLongerSimilar() {
        PhotoVideoCleanHomeActivity home = home();
        AppCacheState.items.addAll(photos);
        home.refreshDuplicatePreview();
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicatePreviewImage4).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicatePreviewMoreTextView).getVisibility());

        // photos deleted from the groups: back on the home, its onStart shows the preview again
        AppCacheState.items.retainAll(photos.subList(0, 2));
        home.refreshDuplicatePreview();
        assertEquals(View.VISIBLE, home.findViewById(R.id.duplicatePreviewImage2).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.duplicatePreviewImage3).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.duplicatePreviewImage4).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.duplicatePreviewMoreForeground).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.duplicatePreviewMoreTextView).getVisibility());
    }

    @Test
    public void mediaScanReadsTheStoresRowsButNoneOfTheirColumns() throws Exception {
        try (Cursor images = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(6, images.getCount());
        }
        CountDownLatch finished = new CountDownLatch(2);
        new MediaScanner(new JunkCache.ScanListener() {
            @Override
            public void onScanStarted() {
                finished.countDown();
            }

            @Override
            public void onScanFinished() {
                finished.countDown();
            }
        }).start();
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        // Every row is skipped: the column names the scan asks the cursor for are hidden (empty).
        assertTrue(JunkCache.junkFiles.isEmpty());
        assertTrue(JunkCache.residueFiles.isEmpty());
        assertEquals(0L, JunkCache.scanTime);
    }

    @Test
    public void similarPhotosKeepTheLargestAndDeleteMovesTheFirstOtherOut() throws Exception {
        hashAndGroup();
        assertEquals(1, AppCacheState.tasks.size());
        DuplicatePhotosActivity screen = similarPhotos();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        PhotoHeadItem group = AppCacheState.tasks.get(0);
        List<String> names = new ArrayList<>();
        for (SimilarItemAdapter item : group.items) {
            names.add(new File(item.group.path).getName() + (item.selected ? "" : " kept") + (item.bestFlagVisible ? " best" : ""));
        }
        assertEquals(List.of("IMG_0002.jpg", "IMG_0001.jpg kept best", "IMG_0003.jpg"), names);
        assertEquals("2/3", text(screen, com.pandroidh.rscts.boost.zoo.R.id.a3l));
        assertEquals("2", text(screen, R.id.selectedCountTextView));

        screen.findViewById(R.id.flashButton).performClick();
        Throwable stop = confirmDelete();
        assertEquals("0", text(screen, R.id.selectedCountTextView));
        assertFalse(screen.findViewById(R.id.flashButton).isClickable());
        // The first photo to go is moved to the recycle bin's folder (its name is hidden: the
        // storage's root); then removing its media-store row fails on the hidden selection.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "IMG_0002.jpg").exists());
        assertFalse(new File(camera, "IMG_0002.jpg").exists());
        assertTrue(new File(camera, "IMG_0003.jpg").exists());
        assertTrue(stop instanceof IllegalArgumentException);
        assertTrue(stop.getMessage(), stop.getMessage().contains("bind"));
    }

    @Test
    public void keepTheBestSwitchClearsAndRestoresTheSelection() {
        hashAndGroup();
        DuplicatePhotosActivity screen = similarPhotos();
        screen.findViewById(R.id.bottomFilterStateArea).performClick();
        shadowMainLooper().idle();
        assertEquals("0", text(screen, R.id.selectedCountTextView));
        assertEquals("0/3", text(screen, com.pandroidh.rscts.boost.zoo.R.id.a3l));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_selected_state).performClick();
        assertEquals("1", text(screen, R.id.selectedCountTextView));
        assertTrue(screen.findViewById(R.id.flashButton).isClickable());

        screen.findViewById(R.id.bottomFilterStateArea).performClick();
        shadowMainLooper().idle();
        assertEquals("2", text(screen, R.id.selectedCountTextView));
        assertEquals("2/3", text(screen, com.pandroidh.rscts.boost.zoo.R.id.a3l));
        assertEquals(AppCacheState.selectedItems.size(), 2);
        assertFalse(AppCacheState.selectedItems.contains(photo("IMG_0001.jpg")));
    }

    @Test
    public void similarPhotosLetGoOfTheirSelectionListenerWhenClosed() {
        hashAndGroup();
        PhotoVideoCleanHomeActivity home = home();
        PhotoVideoCleanHomeActivity.openDuplicatePhotos(home, null);
        ActivityController<DuplicatePhotosActivity> screen =
                Robolectric.buildActivity(DuplicatePhotosActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertNotNull(AppCacheState.listener);
        screen.pause().stop().destroy();
        assertNull(AppCacheState.listener);
    }

    @Test
    public void largePhotosListByAgeAndTheirDeleteStopsAtThePermissionRequest() {
        JunkCache.apkFiles.add(photo("IMG_0004.jpg"));
        PhotoVideoCleanHomeActivity home = home();
        PhotoVideoCleanHomeActivity.openTooLargePhotos(home, null);
        ImagePreviewActivity screen = next(home, ImagePreviewActivity.class);
        assertEquals(screen.getString(R.string.image_preview_activity_title_too_large_photo),
                ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        List<PreviewHeaderItem<?>> sections = new ArrayList<>(screen.photoRecyclerView.selectedHolders);
        assertEquals(List.of(0, 0, 1, 0), List.of(sections.get(0).items.size(), sections.get(1).items.size(),
                sections.get(2).items.size(), sections.get(3).items.size()));
        assertTrue(sections.get(2).expanded);

        screen.photoRecyclerView.findViewHolderForAdapterPosition(2).itemView
                .findViewById(com.oh.app.common.R.id.threeStateView).performClick();
        assertEquals(photo("IMG_0004.jpg").size, screen.photoRecyclerView.getSelectedSize());
        screen.findViewById(R.id.flash_button).performClick();
        View delete = ShadowDialog.getLatestDialog().findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn);
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, delete::performClick);
        assertEquals("permission cannot be null or empty", stop.getMessage());
        assertTrue(new File(camera, "IMG_0004.jpg").exists());
    }

    @Test
    public void photoListSortsByAgeAndOpensTheOldestSection() {
        JunkCache.selectedFiles.addAll(photos);
        PhotoVideoCleanHomeActivity home = home();
        PhotoVideoCleanHomeActivity.openScreenshots(home, null);
        ImagePreviewActivity screen = next(home, ImagePreviewActivity.class);
        List<PreviewHeaderItem<?>> sections = new ArrayList<>(screen.photoRecyclerView.selectedHolders);
        // A week: the three near-duplicates and a screenshot; a month: none; half a year: the large
        // photo; older: none. The oldest section with photos is open.
        assertEquals(List.of(4, 0, 2, 0), List.of(sections.get(0).items.size(), sections.get(1).items.size(),
                sections.get(2).items.size(), sections.get(3).items.size()));
        assertEquals(List.of(false, false, true, false), List.of(sections.get(0).expanded, sections.get(1).expanded,
                sections.get(2).expanded, sections.get(3).expanded));
        RecyclerView list = screen.photoRecyclerView;
        assertEquals(4 + 2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowMainLooper().idle();
        assertTrue(sections.get(0).expanded);
        assertEquals(4 + 2 + 4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.oh.clean.R.id.checkbox).performClick();
        assertEquals(photo("IMG_0001.jpg").size, screen.photoRecyclerView.getSelectedSize());
        assertEquals(screen.getString(R.string.wx_clean_detail_delete_size_button_title,
                SizeFormatter.INSTANCE.format(photo("IMG_0001.jpg").size, true)), text(screen, R.id.flash_button));
    }

    @Test
    public void photoRowCheckBoxWithNoListenerOfItsOwnTogglesOnTap() {
        // The photo list's row, laid out before an item has given its check box a listener.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_image_preview, null);
        CheckBoxLargeView box = row.findViewById(com.oh.clean.R.id.checkbox);
        row.measure(0, 0);
        box.performClick();
        assertTrue(box.checked);
        box.performClick();
        assertFalse(box.checked);
    }

    @Test
    public void albumsListAllPhotosAndEachFolderAndOpenTheFolder() {
        JunkCache.junkFiles.addAll(photos);
        PhotoVideoCleanHomeActivity home = home();
        PhotoVideoCleanHomeActivity.openAlbums(home, null);
        AlbumActivity albums = next(home, AlbumActivity.class);
        RecyclerView list = albums.findViewById(R.id.albumRecyclerView);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View cell = list.findViewHolderForAdapterPosition(i).itemView;
            shown.add(((TextView) cell.findViewById(R.id.albumNameLabel)).getText() + " "
                    + ((TextView) cell.findViewById(R.id.pictureNumLabel)).getText());
        }
        assertEquals(List.of(albums.getString(R.string.album_item_all_photo) + " 6", "Camera 4", "Screenshots 2"), shown);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImagePreviewActivity folder = next(albums, ImagePreviewActivity.class);
        // Name and folder go under one (hidden) key: the folder, put last, is also the title.
        assertEquals(camera.getPath(), ((Toolbar) folder.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(4, folder.photoList.size());
    }

    @Test
    public void viewerOpensOnTheTappedPhotoAndItsDeleteMovesThatPhotoOut() throws Exception {
        hashAndGroup();
        DuplicatePhotosActivity similar = similarPhotos();
        RecyclerView list = similar.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CompleteShowActivity viewer = next(similar, CompleteShowActivity.class);
        assertEquals("1/3", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(photo("IMG_0002.jpg"), CompleteShowManager.getCurrentItem());

        RecyclerView strip = viewer.findViewById(R.id.discreteScrollView);
        strip.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.navigationImageView).performClick();
        shadowMainLooper().idle();
        assertEquals("3/3", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(photo("IMG_0003.jpg"), CompleteShowManager.getCurrentItem());

        viewer.findViewById(R.id.bottomButton).performClick();
        Throwable stop = confirmDelete();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "IMG_0003.jpg").exists());
        assertFalse(new File(camera, "IMG_0003.jpg").exists());
        assertTrue(new File(camera, "IMG_0002.jpg").exists());
        assertTrue(stop instanceof IllegalArgumentException);
    }

    @Test
    public void photoManagerStopsAtItsPermissionRequest() {
        ActivityController<PhotoManagerActivity> controller = Robolectric.buildActivity(PhotoManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoManagerActivity.class));
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::create);
        assertEquals("permission cannot be null or empty", stop.getMessage());
        assertNotNull(((RecyclerView) controller.get().findViewById(R.id.recycler_view)).getAdapter());
    }

    // ---- the rules -----------------------------------------------------------------------------

    @Test
    public void photosAreSimilarOnlyInOneFolderWithCloseDatesAndCloseLooks() {
        for (FileInfo p : photos) {
            new MediaScanner(null).process(p.fileType, p); // hashed as in hashAndGroup()
        }
        FileInfo one = photo("IMG_0001.jpg");
        FileInfo two = photo("IMG_0002.jpg");
        FileInfo negative = photo("IMG_0004.jpg");
        ImageHashComparator rule = ImageHashComparator.INSTANCE;
        assertTrue(rule.isSimilar(one, two));
        FileInfo sameLooksOtherFolder = copy(two, screenshots.getPath() + "/IMG_0002.jpg", two.dateModified);
        assertFalse(rule.isSimilar(one, sameLooksOtherFolder));
        FileInfo sameLooksDayLater = copy(two, two.path, two.dateModified + DAY);
        assertFalse(rule.isSimilar(one, sameLooksDayLater));
        FileInfo otherLooksSameTime = copy(negative, camera.getPath() + "/IMG_0005.jpg", one.dateModified);
        assertFalse(rule.isSimilar(one, otherLooksSameTime));
        assertFalse(rule.isSimilar(one, new FileInfo()));

        // The photo manager's rule decides the same on the same photos.
        ImageSimilarity managerRule = ImageSimilarity.instance;
        assertTrue(managerRule.isSimilar(record(one), record(two)));
        assertFalse(managerRule.isSimilar(record(one), record(sameLooksOtherFolder)));
        assertFalse(managerRule.isSimilar(record(one), record(sameLooksDayLater)));
        assertFalse(managerRule.isSimilar(record(one), record(otherLooksSameTime)));
    }

    static FileInfo copy(FileInfo from, String path, long date) {
        FileInfo f = new FileInfo();
        f.setPath(path);
        f.size = from.size;
        f.dateModified = date;
        f.addedTime = from.addedTime;
        f.expiredTime = from.expiredTime;
        f.totalSize = from.totalSize;
        return f;
    }

    static MediaRecord record(FileInfo f) {
        MediaRecord r = new MediaRecord();
        r.path = f.path;
        r.totalSize = f.size;
        r.scannedSize = f.dateModified;
        r.mediaId = f.addedTime;
        r.albumId = f.expiredTime;
        r.bucketId = f.totalSize;
        return r;
    }

    /** The similar-photo screen as the home's tile starts it. */
    DuplicatePhotosActivity similarPhotos() {
        PhotoVideoCleanHomeActivity home = home();
        PhotoVideoCleanHomeActivity.openDuplicatePhotos(home, null);
        return next(home, DuplicatePhotosActivity.class);
    }
}
