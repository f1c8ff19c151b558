package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.ListRows;
import com.oh.app.modules.donepage.DonePageLitePreActivity;
import com.oh.app.modules.junkclean.view.ScanPoleView;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.JunkAppGroup;
import nc.renaelcrepus.accessibility.JunkScanManager;
import nc.renaelcrepus.accessibility.JunkTypeGroup;
import nc.renaelcrepus.accessibility.SizedItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 20 and 21: junk clean with details and the one-tap clean, over files seeded in the storage and
 * listed as the scan's listeners list them in JunkScanManager (the scan itself stops at hidden names,
 * see CleanEngineTest). Both pages are started as the Home tab starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private File leftoverCache;
    private File leftoverLog;
    private File adFile;
    private File photo;
    private Activity home;

    private static File seed(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static AppJunkInfo found(File file, String packageName, String name) {
        AppJunkInfo info = new AppJunkInfo();
        info.setPath2(packageName);
        info.setLabel("");
        info.setName(name);
        info.setPath(file.getPath());
        info.size = file.length();
        return info;
    }

    @Before
    public void seedStorageAndScanResults() throws IOException {
        leftoverCache = seed("Android/data/com.gone.app/cache/a.bin", 10000);
        leftoverLog = seed("Android/data/com.gone.app/files/b.log", 20000);
        adFile = seed("ad/c.dat", 30000);
        photo = seed("DCIM/d.jpg", 40000);
        JunkScanManager.residualJunkInfos.add(found(leftoverCache, "com.gone.app", "Cache"));
        JunkScanManager.residualJunkInfos.add(found(leftoverLog, "com.gone.app", "Logs"));
        JunkScanManager.obsoleteJunkInfos.add(found(adFile, "", "Ads"));
        home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The phone binds the app's own clean service when the cleaners ask for it.
        Intent service = new Intent(home.getApplication(), CleanService.class);
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                new ComponentName(home.getApplication(), CleanService.class),
                Robolectric.setupService(CleanService.class).onBind(service));
    }

    @After
    public void clearScanResults() {
        JunkScanManager.residualJunkInfos.clear();
        JunkScanManager.obsoleteJunkInfos.clear();
        JunkScanManager.cacheJunkInfos.clear();
    }

    private Intent asHomeStarts(Class<?> page) {
        return new Intent(home, page).addFlags(603979776);
    }

    private static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void detailGroupsTheFindsAndDeletesExactlyTheSelection() throws Exception {
        // Created, not drawn: the group rows hold a LoadingView, whose colours are hidden (Color.parseColor("")).
        ActivityController<JunkCleanDetailActivity> controller =
                Robolectric.buildActivity(JunkCleanDetailActivity.class, asHomeStarts(JunkCleanDetailActivity.class))
                        .create().start().resume();
        JunkCleanDetailActivity detail = controller.get();
        JunkTypeGroup leftovers = detail.uninstallJunkItem;
        assertEquals(1, leftovers.children.size());
        JunkAppGroup app = leftovers.children.get(0);
        assertEquals("com.gone.app", app.name);
        assertEquals(detail.getString(R.string.junk_clean_uninstall_left_default_label), app.title);
        assertEquals(2, app.children.size());
        assertEquals("Logs", app.children.get(0).title);
        assertEquals(30000L, leftovers.getTotalSize());
        assertEquals(30000L, detail.adJunkItem.getTotalSize());
        assertEquals(60000L, detail.totalJunkSize);

        app.children.get(1).state = 1;
        detail.notifyListener();
        assertEquals(50000L, leftovers.getTotalSize() + detail.adJunkItem.getTotalSize());
        // Delete runs once the storage permission is granted. Its name is hidden: the button's check fails
        // and the request it then makes names no permission, which Android rejects; the Back dialog's
        // confirm stops earlier, at a span over a hidden text.
        detail.startDelete();
        runFor(1500);
        assertTrue(leftoverCache.exists());
        assertFalse(leftoverLog.exists());
        assertFalse(adFile.exists());
        assertTrue(photo.exists());
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(DonePageLitePreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(50000L, ((SizedItem) DonePageLauncher.pendingData).sizeBytes);
    }

    @Test
    public void detailHidesTheCheckBoxOfSystemCacheRowsOnly() throws Exception {
        JunkScanManager.cacheJunkInfos.add(found(seed("Android/data/com.some.app/cache/e.bin", 5000), "com.some.app", "Cache"));
        JunkCleanDetailActivity detail =
                Robolectric.buildActivity(JunkCleanDetailActivity.class, asHomeStarts(JunkCleanDetailActivity.class))
                        .create().start().resume().get();
        // The rows alone, laid out as the list shows them (the type headers are not drawn, see above).
        RecyclerView list = new RecyclerView(detail);
        list.setLayoutManager(new LinearLayoutManager(detail));
        list.setAdapter(new FlexibleAdapter<>(new ArrayList<>(Arrays.asList(
                detail.systemCacheItem.children.get(0), detail.uninstallJunkItem.children.get(0)))));
        assertEquals(View.GONE, ListRows.row(list, 0).findViewById(R.id.checkbox_container).getVisibility());
        assertEquals(View.VISIBLE, ListRows.row(list, 1).findViewById(R.id.checkbox_container).getVisibility());
    }

    @Test
    public void oneTapCleanDeletesAllFindsAndEndsOnTheResultPage() throws Exception {
        ActivityController<JunkCleanAutoCleanActivity> controller =
                Robolectric.buildActivity(JunkCleanAutoCleanActivity.class, asHomeStarts(JunkCleanAutoCleanActivity.class));
        // onCreate shows the last scan's size, then checks the storage permission, whose name is hidden:
        // the check fails and the request names no permission, which Android rejects. Once granted,
        // onCreate runs runCleanTask.
        assertThrows(IllegalArgumentException.class, controller::create);
        JunkCleanAutoCleanActivity clean = controller.start().resume().visible().get();

        JunkCleanAutoCleanActivity.runCleanTask(clean, 60000L);
        assertFalse(leftoverCache.exists());
        assertFalse(leftoverLog.exists());
        assertFalse(adFile.exists());
        assertTrue(photo.exists());
        runFor(4500);
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(DonePageLitePreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(60000L, ((SizedItem) DonePageLauncher.pendingData).sizeBytes);
    }

    @Test
    public void scanAnimationStopsWithThePageClosedDuringAScan() {
        // The detail page's pole view, played as the page plays it while a scan runs (stopScan). Robolectric
        // plays an endless animator twice only, to its end at the first idle, so the page closes before that.
        ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ScanPoleView pole = new ScanPoleView(page.get(), null);
        page.get().setContentView(pole);
        pole.stopScan();
        page.pause().stop().destroy();
        assertFalse(pole.isAttachedToWindow());
        float progress = pole.particles.get(0).progress;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(progress, pole.particles.get(0).progress, 0f);
    }
}
