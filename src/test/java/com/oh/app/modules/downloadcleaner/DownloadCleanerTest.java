package com.oh.app.modules.downloadcleaner;

import static com.oh.app.modules.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.OtherApps;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;
import nc.renaelcrepus.accessibility.DownloadDetailItem;
import nc.renaelcrepus.accessibility.FileScanner2;
import nc.renaelcrepus.accessibility.UsageRecord;

/** Job 45: the download cleaner: its storage permission request, its type tabs and age sections, and its delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerTest {
    static final long DAY = 24L * 3600 * 1000;

    File seed(String path, int size, long ageDays) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        Files.setLastModifiedTime(file.toPath(), FileTime.fromMillis(System.currentTimeMillis() - ageDays * DAY));
        return file;
    }

    DownloadCleanerActivity open() {
        // as the tools tab's entry starts it (DownloadCleanerClickListener)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadCleanerActivity.class).addFlags(603979776);
        return Robolectric.buildActivity(DownloadCleanerActivity.class, intent).setup().get();
    }

    @Test
    public void cleanerAsksForStorageAndExplainsWhenRefused() throws Exception {
        seed("Download/setup.apk", 3000, 2);
        DownloadCleanerActivity cleaner = open();
        String[] asked = shadowOf(cleaner).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // the system answers: refused
        cleaner.onRequestPermissionsResult(0, asked, new int[]{-1, -1});
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        explain.findViewById(R.id.cancelButton).performClick();
        assertFalse(explain.isShowing());
        assertTrue(cleaner.isFinishing());
    }

    @Test
    public void walkWithNothingFoundGivesFiveEmptyTabs() throws Exception {
        seed("Download/setup.apk", 3000, 2);
        seed("Download/notes", 1000, 40);
        DownloadCleanerActivity cleaner = open();
        cleaner.loadDownloads();
        // the walk runs in the background: nothing is laid out until its result is back on the main thread
        assertTrue(cleaner.pageViews.isEmpty());
        OtherApps.waitForTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // the walk skips every name that starts with a hidden prefix, which is empty: all of them
        assertTrue(cleaner.downloadItems.isEmpty());
        assertEquals(5, ((TabLayout) cleaner.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals(5, cleaner.pageViews.size());
    }

    @Test
    public void listsByAgeAndDeletesOnlyTheCheckedDownload() throws Exception {
        File readme = seed("Download/readme", 1000, 2);
        File notes = seed("Download/notes", 4000, 40);
        DownloadCleanerActivity cleaner = open();
        // the records the walk hands on, as loadDownloads makes them
        ArrayList<UsageRecord> records = new ArrayList<>();
        FileScanner2.instance.classifyFile(readme, records);
        FileScanner2.instance.classifyFile(notes, records);
        List<DownloadDetailItem> items = new ArrayList<>();
        for (UsageRecord record : records) {
            items.add(new DownloadDetailItem(record, item -> {
                DownloadCleanerActivity.updateDeleteButton(cleaner);
                return Unit.INSTANCE;
            }));
        }
        cleaner.downloadItems = items;
        DownloadCleanerActivity.setupPages(cleaner);
        assertEquals(5, cleaner.pageViews.size());
        assertTrue(cleaner.typeFiveSixView != null && cleaner.typeOneView == null);

        RecyclerView all = cleaner.allFilesView;
        assertEquals(6, ((FlexibleAdapter<?>) all.getAdapter()).getItemCount());
        View week = row(all, 1);
        assertEquals("readme", ((TextView) week.findViewById(R.id.titleLabel)).getText().toString());
        week.findViewById(R.id.checkBox).performClick();
        BottomButtonLayout button = cleaner.findViewById(R.id.deleteButtonLayout);
        assertTrue(button.getFlashButton().isClickable());
        button.getFlashButton().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.okButton).performClick();

        assertFalse(readme.exists());
        assertTrue(notes.exists());
        Intent done = shadowOf(cleaner).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
    }
}
