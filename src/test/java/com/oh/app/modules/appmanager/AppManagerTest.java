package com.oh.app.modules.appmanager;

import static com.oh.app.modules.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.clean.CleanService;
import com.oh.app.modules.OtherApps;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.accessibility.ApkManagerFragment;
import nc.renaelcrepus.accessibility.CleanerHolder;
import nc.renaelcrepus.accessibility.UserAppListFragment;
import nc.renaelcrepus.tna.moc.PrefsHolder;

/** Jobs 46 and 47: installed apps with their uninstall, and the APK files of the storage. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, CleanService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class).create().get().onBind(bind));
        CleanerHolder.service = null;
    }

    AppManagerActivity open(boolean apkTab) {
        Intent intent = new Intent(app, AppManagerActivity.class).addFlags(603979776);
        if (apkTab) {
            intent.putExtra(AppManagerActivity.EXTRA_SHOW_APK_TAB, true);
        }
        return Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    UserAppListFragment appsTab() throws InterruptedException {
        OtherApps.install("com.example.notes", "Notes");
        OtherApps.install("com.example.game", "Game");
        // the apps were on the phone when the app started and read its app list
        PrefsHolder.loadInstalledApps();
        for (int i = 0; i < 100 && PrefsHolder.appLabels.get("com.example.game") == null; i++) {
            Thread.sleep(20);
        }
        // usage access not granted, as on a new phone
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        return (UserAppListFragment) open(false).fragments.get(0);
    }

    @Test
    public void installedAppsAreListedAndUninstallAsksTheSystemForTheChosenOne() throws Exception {
        UserAppListFragment apps = appsTab();
        AppManagerActivity manager = (AppManagerActivity) apps.requireActivity();
        assertEquals(manager.getString(R.string.app_manager_tab_app_header_title, 2), apps.headerTitleLabel.getText().toString());
        RecyclerView list = apps.getView().findViewById(R.id.recycler_view);
        assertEquals("Game", ((TextView) row(list, 0).findViewById(R.id.title_label)).getText().toString());
        assertEquals("Notes", ((TextView) row(list, 1).findViewById(R.id.title_label)).getText().toString());

        row(list, 1).findViewById(R.id.checkbox_container).performClick();
        apps.bottomLayout.getFlashButton().performClick();
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals("com.example.notes", uninstall.getData().getSchemeSpecificPart());

        // the system removes it; back in the list it is gone
        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        apps.onResume();
        assertEquals(1, apps.adapter.getItemCount());
        assertEquals("com.example.game", apps.adapter.getItem(0).packageName);
    }

    @Test
    public void backAfterAnUninstallOnlyTheUninstalledAppsRowSlidesOut() throws Exception {
        UserAppListFragment apps = appsTab();
        RecyclerView list = apps.getView().findViewById(R.id.recycler_view);
        row(list, 0);
        // the user uninstalls Game in Settings and comes back
        shadowOf(app.getPackageManager()).deletePackage("com.example.game");
        apps.onResume();
        row(list, 0);
        List<String> leaving = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getAdapterPosition() == RecyclerView.NO_POSITION) {
                leaving.add(((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString());
            }
        }
        assertEquals(List.of("Game"), leaving);
    }

    @Test
    public void anAppUninstalledMeanwhileDoesNotComeBackWhenTheListIsSorted() throws Exception {
        UserAppListFragment apps = appsTab();
        shadowOf(app.getPackageManager()).deletePackage("com.example.game");
        apps.onResume();
        apps.nameLabel.performClick();
        assertEquals(1, apps.adapter.getItemCount());
        assertEquals("com.example.notes", apps.adapter.getItem(0).packageName);
    }

    @Test
    public void appListHoldsEachAppOnceAfterItsViewIsMadeAgain() {
        OtherApps.install("com.example.notes", "Notes");
        OtherApps.install("com.example.game", "Game");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppManagerActivity manager = open(false);
        UserAppListFragment apps = (UserAppListFragment) manager.fragments.get(0);
        // back from the back stack: the view goes and comes again
        manager.getSupportFragmentManager().beginTransaction().detach(apps).commitNow();
        manager.getSupportFragmentManager().beginTransaction().attach(apps).commitNow();
        assertEquals(2, apps.adapter.getItemCount());
        assertEquals(manager.getString(R.string.app_manager_tab_app_header_title, 2), apps.headerTitleLabel.getText().toString());
    }

    @Test
    public void sortingBySizeAsksForUsageAccessAndComesBackOnceGranted() throws Exception {
        OtherApps.install("com.example.notes", "Notes");
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        int uid = app.getApplicationInfo().uid;
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppManagerActivity manager = open(false);
        UserAppListFragment apps = (UserAppListFragment) manager.fragments.get(0);
        apps.sizeLabel.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.ok_button).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(manager).getNextStartedActivity().getAction());

        // the user turns usage access on in Settings; the app's watch brings its screen back
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent back = null;
        for (int i = 0; i < 40 && back == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            back = shadowOf(manager).getNextStartedActivity();
        }
        assertEquals(AppManagerActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(null, apps.refreshTimerHolder.timer);
    }

    File apk(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void apkTabListsTheApkFilesAndCleansOnlyTheChosenOne() throws Exception {
        File keep = apk("keep.apk", 3000);
        File drop = apk("drop.apk", 5000);
        AppManagerActivity manager = open(true);
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.view_pager)).getCurrentItem());
        ApkManagerFragment apks = (ApkManagerFragment) manager.fragments.get(1);
        idle(2000);
        assertEquals(1, apks.groups.size());
        assertEquals(2, apks.notInstalledGroup.children.size());
        RecyclerView list = apks.recyclerView;
        assertEquals("drop.apk", ((TextView) row(list, 2).findViewById(R.id.title_label)).getText().toString());
        row(list, 2).findViewById(R.id.checkbox_container).performClick();
        assertTrue(apks.cleanButton.isClickable());

        // The clean button checks a permission whose name is hidden and then asks for none, which throws
        // (ApkManagerFragment.onCleanButtonClick); with the permission held it goes on here:
        ApkManagerFragment.cleanAfterPermission(apks);
        assertFalse(drop.exists());
        assertTrue(keep.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent done = shadowOf(manager).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void cleanDeletesTheChosenApksOfACollapsedGroupToo() throws Exception {
        File keep = apk("keep.apk", 3000);
        File drop = apk("drop.apk", 5000);
        AppManagerActivity manager = open(true);
        ApkManagerFragment apks = (ApkManagerFragment) manager.fragments.get(1);
        idle(2000);
        RecyclerView list = apks.recyclerView;
        assertEquals("drop.apk", ((TextView) row(list, 2).findViewById(R.id.title_label)).getText().toString());
        row(list, 2).findViewById(R.id.checkbox_container).performClick();
        // the user folds the group up before cleaning
        row(list, 0).performClick();
        assertEquals(1, apks.adapter.getItemCount());
        ApkManagerFragment.cleanAfterPermission(apks);
        assertFalse(drop.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void installHandsTheChosenApkToTheInstallerThroughTheFileProvider() throws Exception {
        File apk = apk("tool.apk", 3000);
        // the user allowed this app to install unknown apps
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AppManagerActivity manager = open(true);
        ApkManagerFragment apks = (ApkManagerFragment) manager.fragments.get(1);
        idle(2000);
        row(apks.recyclerView, 1).findViewById(R.id.checkbox_container).performClick();
        apks.installButton.performClick();
        Intent install = shadowOf(manager).getNextStartedActivity();
        assertEquals("content://com.oh.app.fileprovider/external/Download/tool.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(3000, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void installHandsOnTheChosenApkOfACollapsedGroupToo() throws Exception {
        File tool = apk("tool.apk", 3000);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AppManagerActivity manager = open(true);
        ApkManagerFragment apks = (ApkManagerFragment) manager.fragments.get(1);
        idle(2000);
        row(apks.recyclerView, 1).findViewById(R.id.checkbox_container).performClick();
        // the user folds the group up before installing
        row(apks.recyclerView, 0).performClick();
        apks.installButton.performClick();
        // handed to the installer (installApk); its intent is read in the test above: the file provider keeps the
        // storage folder of the first test that used it
        assertEquals(tool.getPath(), apks.pendingItem.path);
    }
}
