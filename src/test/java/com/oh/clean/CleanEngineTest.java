package com.oh.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nc.renaelcrepus.accessibility.AppJunkCallback;
import nc.renaelcrepus.accessibility.CleanEngine;
import nc.renaelcrepus.accessibility.CleanServiceCall;
import nc.renaelcrepus.accessibility.JunkCleanManager;
import nc.renaelcrepus.accessibility.JunkCleaner;
import nc.renaelcrepus.accessibility.PendingServiceCall;
import nc.renaelcrepus.accessibility.RecycleBinServiceConnection;
import nc.renaelcrepus.accessibility.ScanSession;
import nc.renaelcrepus.accessibility.SessionCallback;
import nc.renaelcrepus.accessibility.StartScanTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 22: the scan engine behind CleanService's binder and the native scanner, over a folder seeded
 * in the storage, called through the clients the screens use (bound as they bind the service).
 */
@RunWith(RobolectricTestRunner.class)
public class CleanEngineTest {

    private Application app;
    private File root;

    private File seed(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Neither read nor written for 60 days. */
    private static void untouched(File file) throws IOException {
        FileTime old = FileTime.fromMillis(System.currentTimeMillis() - 60L * 24 * 3600 * 1000);
        Files.getFileAttributeView(file.toPath(), BasicFileAttributeView.class).setTimes(old, old, null);
    }

    @Before
    public void seedStorageAndBindTheService() throws IOException {
        app = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        seed("Download/setup.apk", 3500);
        seed("Download/report.pdf", 3000);
        seed("Download/session.tmp", 1000);
        seed("Download/trace.log", 2000);
        seed("Movies/clip.mp4", 6000);
        seed("Music/.hidden/song.mp3", 500);
        seed("Android/data/com.some.app/cache/c.bin", 4000);
        untouched(seed("Documents/old.bak", 700));
        untouched(seed("Android/data/com.some.app/files/old.dat", 800));
        Intent service = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, CleanService.class),
                Robolectric.setupService(CleanService.class).onBind(service));
    }

    /** Makes a call on the clean service as the screens do: bind it, then call once connected. */
    private void call(Function1<ScanSession, Unit> task) {
        app.bindService(new Intent(app, CleanService.class), new RecycleBinServiceConnection(new PendingServiceCall(task)), 1);
    }

    private static void await(CountDownLatch done) throws InterruptedException {
        for (int i = 0; i < 200 && done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
    }

    /** A file-type client: collects name -> type of each find until the service reports the end. */
    private static final class Finds extends CleanEngine.Stub {
        final Map<String, Integer> types = new TreeMap<>();
        final Map<String, Long> sizes = new TreeMap<>();
        final CountDownLatch end = new CountDownLatch(1);

        @Override
        public void onFileTypeInfo(FileTypeInfo info) {
            String name = info.name.substring(info.name.lastIndexOf('/') + 1);
            types.put(name, info.count);
            sizes.put(name, info.modifiedTime);
        }

        @Override
        public void onCleanError(CleanError error) {
            end.countDown();
        }
    }

    @Test
    public void apkAndSpaceScansReportTheSeededFilesByType() throws Exception {
        Finds apks = new Finds();
        call(new SessionCallback(() -> { }, apks));
        await(apks.end);
        assertEquals("{setup.apk=5}", apks.types.toString());
        assertEquals(3500L, (long) apks.sizes.get("setup.apk"));

        Finds space = new Finds();
        call(new StartScanTask(() -> { }, space));
        await(space.end);
        // Videos 1, documents 4, APKs 5, other files untouched for 30 days 6 (not in Android/, the apps'
        // data); new temp and log files are of no type; hidden folders are left out.
        assertEquals("{clip.mp4=1, old.bak=6, report.pdf=4, setup.apk=5}", space.types.toString());
        assertEquals(6000L, (long) space.sizes.get("clip.mp4"));
    }

    @Test
    public void junkStepsEndWithoutFindsWhereTheirNamesAreHidden() throws Exception {
        // App cache scan (step 1 of JunkScanManager): the scan root is the storage path plus a hidden
        // suffix (JunkScanner's constructor), a folder that does not exist; the end still arrives.
        ArrayList<AppJunkInfo> caches = new ArrayList<>();
        CountDownLatch cacheEnd = new CountDownLatch(1);
        AppJunkCallback.CleanCallbackStub cacheClient = new AppJunkCallback.CleanCallbackStub() {
            @Override
            public void onAppJunkInfo(AppJunkInfo info) {
                caches.add(info);
            }

            @Override
            public void onCleanError(CleanError error) {
                cacheEnd.countDown();
            }
        };
        call(new CleanServiceCall(() -> { }, cacheClient));
        await(cacheEnd);
        assertTrue(caches.isEmpty());

        // App storage scan (step 0): the storage service's name is hidden, so no app has numbers.
        ArrayList<AppStorageInfo> apps = new ArrayList<>();
        CountDownLatch storageEnd = new CountDownLatch(1);
        new JunkCleanManager(null).startScan(new JunkCleanManager.ScanCallback() {
            @Override
            public void onAppScanned(AppStorageInfo info) {
                apps.add(info);
            }

            @Override
            public void onScanFinished() {
                storageEnd.countDown();
            }
        });
        await(storageEnd);
        assertTrue(apps.isEmpty());

        // Leftover scan (step 2): its rule-file name is hidden, so the service ignores the call and the
        // cleaner ends by its 60 s timeout, with nothing found.
        ArrayList<AppJunkInfo> leftovers = new ArrayList<>();
        CountDownLatch leftoverEnd = new CountDownLatch(1);
        new JunkCleaner(null, 1).startClean(JunkCleaner.TYPE_RESIDUAL, new JunkCleaner.InterfaceJunkCleanListener() {
            @Override
            public void onFinished() {
                leftoverEnd.countDown();
            }

            @Override
            public void onJunkFound(AppJunkInfo info) {
                leftovers.add(info);
            }
        });
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(1, leftoverEnd.getCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, leftoverEnd.getCount());
        assertTrue(leftovers.isEmpty());
    }
}
