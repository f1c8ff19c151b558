package com.oh.app.modules.spaceclean;

import static com.oh.app.modules.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.BooleanHolder;
import nc.renaelcrepus.accessibility.CleanerHolder;
import nc.renaelcrepus.accessibility.JunkCleaner2;
import nc.renaelcrepus.accessibility.PendingServiceCall;
import nc.renaelcrepus.accessibility.RecycleBinServiceConnection;
import nc.renaelcrepus.accessibility.ScanCallbackStub;
import nc.renaelcrepus.accessibility.ScanController;
import nc.renaelcrepus.accessibility.ScanFinishAction;
import nc.renaelcrepus.accessibility.SessionCache;
import nc.renaelcrepus.accessibility.SpaceAppItem;
import nc.renaelcrepus.accessibility.SpaceCleanItemAdapter;
import nc.renaelcrepus.accessibility.StartScanTask;

/** Jobs 32 and 33: the storage analysis of a seeded storage folder, and a category's detail page with its delete. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCleanTest {
    static final long DAY = 24L * 3600 * 1000;
    Application app;
    File storage;

    @Before
    public void bindCleanService() {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        Intent bind = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class).create().get().onBind(bind));
        CleanerHolder.service = null;
        SessionCache.scannedFiles.clear();
        SessionCache.cleanedFiles.clear();
    }

    File seed(String path, int size, long ageDays) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        FileTime time = FileTime.fromMillis(System.currentTimeMillis() - ageDays * DAY);
        Files.setAttribute(file.toPath(), "lastModifiedTime", time);
        Files.setAttribute(file.toPath(), "lastAccessTime", time);
        return file;
    }

    /** The clean service's space scan, wired as SpaceCleanActivity.startScan wires it; returns what it reported. */
    List<FileTypeInfo> scan() throws Exception {
        List<FileTypeInfo> found = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        JunkCleaner2 scanner = new JunkCleaner2(null, 1);
        JunkCleaner2.CleanListener listener = new JunkCleaner2.CleanListener() {
            @Override
            public void onFileTypeInfo(FileTypeInfo info) {
                SessionCache.scannedFiles.add(info);
                found.add(info);
            }

            @Override
            public void onFinished() {
                done.countDown();
            }
        };
        BooleanHolder finished = new BooleanHolder();
        ScanFinishAction finishAction = new ScanFinishAction(scanner, finished, listener);
        ScanCallbackStub callback = new ScanCallbackStub(scanner, finished, listener, finishAction);
        scanner.callback = callback;
        PendingServiceCall call = new PendingServiceCall(new StartScanTask(finishAction, callback));
        BaseJunkApplication.context.bindService(new Intent(app, CleanService.class), new RecycleBinServiceConnection(call), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return found;
    }

    static long sum(List<FileTypeInfo> files, int type) {
        long total = 0;
        for (FileTypeInfo info : files) {
            total += info.count == type ? info.modifiedTime : 0;
        }
        return total;
    }

    @Test
    public void storageAnalysisSumsTheSeededFilesByCategory() throws Exception {
        seed("DCIM/Camera/new.jpg", 2000, 1);
        seed("DCIM/Camera/old.png", 5000, 200);
        seed("Movies/clip.mp4", 40000, 3);
        seed("Music/song.mp3", 7000, 40);
        seed("Documents/report.pdf", 900, 10);
        seed("Download/backup.zip", 3000, 60);
        seed("Download/fresh.zip", 3500, 0);
        seed("Download/game.apk", 6000, 5);

        List<FileTypeInfo> found = scan();

        assertEquals(40000, sum(found, 1));
        assertEquals(7000, sum(found, 2));
        assertEquals(7000, sum(found, 3));
        assertEquals(900, sum(found, 4));
        assertEquals(3000, sum(found, 6));
        ScanController pictures = new ScanController(app, "", 0, "");
        for (FileTypeInfo info : found) {
            if (info.count == 2) {
                pictures.addFile(info);
            }
        }
        assertEquals(7000, pictures.totalSize);
        assertTrue(pictures.files.get(0).name.endsWith("old.png"));
    }

    static AppStorageInfo appStorage(String pkg) {
        AppStorageInfo info = new AppStorageInfo();
        info.packageName = pkg;
        info.appName = pkg;
        return info;
    }

    @Test
    public void appCardLeavesTheSlotsItsAppsNoLongerFillEmptyWhenShownAgain() {
        OtherApps.install("com.example.notes", "Notes");
        OtherApps.install("com.example.game", "Game");
        SpaceAppItem card = new SpaceAppItem(app, "", 0);
        FlexibleAdapter<SpaceAppItem> adapter = new FlexibleAdapter<>(List.of(card), null);
        SpaceAppItem.SpaceAppViewHolder holder = (SpaceAppItem.SpaceAppViewHolder) card.createViewHolder(
                LayoutInflater.from(app).inflate(card.getLayoutRes(), null), adapter);
        card.apps.add(appStorage("com.example.game"));
        card.apps.add(appStorage("com.example.notes"));
        card.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertNotNull(holder.previewImages.get(1).getDrawable());

        // a new scan finds one app; the card is shown again in the same row
        card.apps.clear();
        card.apps.add(appStorage("com.example.game"));
        card.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertNotNull(holder.previewImages.get(0).getDrawable());
        assertNull(holder.previewImages.get(1).getDrawable());
    }

    @Test
    public void appCardLeavesTheSlotOfAnAppUninstalledAfterTheScanEmpty() {
        OtherApps.install("com.example.notes", "Notes");
        SpaceAppItem card = new SpaceAppItem(app, "", 0);
        FlexibleAdapter<SpaceAppItem> adapter = new FlexibleAdapter<>(List.of(card), null);
        SpaceAppItem.SpaceAppViewHolder holder = (SpaceAppItem.SpaceAppViewHolder) card.createViewHolder(
                LayoutInflater.from(app).inflate(card.getLayoutRes(), null), adapter);
        card.apps.add(appStorage("com.example.notes"));
        // the user uninstalls the app before the card is shown
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        card.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertNull(holder.previewImages.get(0).getDrawable());
    }

    @Test
    public void pictureDetailGroupsByAgeAndSendsOnlyTheChosenPictureToTheBin() throws Exception {
        File week = seed("DCIM/Camera/week.jpg", 1000, 2);
        File month = seed("DCIM/Camera/month.jpg", 2000, 20);
        File halfYear = seed("DCIM/Camera/half.jpg", 3000, 100);
        File older = seed("DCIM/Camera/older.jpg", 4000, 400);
        File song = seed("Music/song.mp3", 5000, 3);
        ScanController pictures = new ScanController(app, "", 0, "");
        for (FileTypeInfo info : scan()) {
            if (info.count == 2) {
                pictures.addFile(info);
            }
        }
        ScanController.openDetail(pictures, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class, intent).setup().get();
        assertEquals(2, detail.fileType);
        assertEquals(4, detail.sections.size());
        long[] sizes = {1000, 2000, 3000, 4000};
        for (int i = 0; i < 4; i++) {
            assertEquals(1, detail.sections.get(i).items.size());
            assertEquals(sizes[i], detail.sections.get(i).totalSize);
        }
        Button delete = detail.findViewById(R.id.delete_button);
        assertFalse(delete.isEnabled());

        RecyclerView list = detail.findViewById(R.id.recyclerView);
        row(list, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 2).findViewById(R.id.checkbox_container).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.space_clean_dialog_warning_can_recover_text),
                ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString());
        // The dialog's Delete checks a permission whose name is hidden and then asks for none, which throws
        // (SpaceDetailActivity.onDeleteClick); with the permission held it goes on here:
        detail.deleteSelectedFiles();
        File inBin = new File(storage, "month.jpg");
        for (int i = 0; i < 100 && !inBin.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(inBin.exists());
        assertFalse(month.exists());
        assertTrue(week.exists() && halfYear.exists() && older.exists() && song.exists());
        assertEquals(0, detail.sections.get(1).items.size());
        assertEquals(1, SessionCache.cleanedFiles.size());
        assertEquals(month.getPath(), SessionCache.cleanedFiles.get(0).name);
    }

    @Test
    public void documentsChosenWithAllAreDeletedForGood() throws Exception {
        File report = seed("Documents/report.pdf", 900, 3);
        File sheet = seed("Documents/sheet.xlsx", 1500, 300);
        File photo = seed("DCIM/Camera/keep.jpg", 2000, 3);
        scan();
        SpaceCleanItemAdapter documents = new SpaceCleanItemAdapter(app, "", 0, "");
        for (FileTypeInfo info : SessionCache.scannedFiles) {
            if (info.count == 4) {
                documents.addFile(info);
            }
        }
        assertEquals(2400, documents.totalSize);
        SpaceCleanItemAdapter.onOpenDetail(documents, null);
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(4, detail.fileType);
        assertEquals(2, detail.fileInfos.size());
        detail.findViewById(R.id.all_check_container).performClick();
        detail.findViewById(R.id.delete_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.space_clean_dialog_warning_can_not_recover_text),
                ((TextView) dialog.findViewById(R.id.contentTextView)).getText().toString());
        detail.deleteSelectedFiles();
        assertFalse(report.exists() || sheet.exists());
        assertFalse(new File(storage, "report.pdf").exists());
        assertTrue(photo.exists());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.emptyContainer).getVisibility());
    }

    @Test
    public void videoDetailListsABigVideoBeforeASmallOne() {
        ScanController videos = new ScanController(app, "", 0, "");
        FileTypeInfo[] found = new FileTypeInfo[2];
        long[] sizes = {1_000_000L, 3_000_000_000L};
        for (int i = 0; i < 2; i++) {
            // As the space scan reports a video: type 1, size in modifiedTime, modification time in totalSize.
            found[i] = new FileTypeInfo();
            found[i].setName(new File(storage, "Movies/clip" + i + ".mp4").getPath());
            found[i].count = 1;
            found[i].modifiedTime = sizes[i];
            found[i].totalSize = System.currentTimeMillis() - DAY;
            SessionCache.scannedFiles.add(found[i]);
            videos.addFile(found[i]);
        }
        ScanController.openDetail(videos, null);
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, detail.sections.get(0).items.size());
        assertEquals(found[1], detail.sections.get(0).items.get(0).fileTypeInfo);
        assertEquals(found[0], detail.sections.get(0).items.get(1).fileTypeInfo);
    }
}
