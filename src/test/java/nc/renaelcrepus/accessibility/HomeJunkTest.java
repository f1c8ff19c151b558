package nc.renaelcrepus.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageLitePreActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

import java.util.ArrayList;
import java.util.Collections;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 16, 17 and 19: the Home tab's junk gauge, its feature grid and its days/cleaned card. The tab is
 * hosted on its own (MainActivity stops in onStart before its pager lays the tab out); its onStart
 * stops at RomUtils' static start (Runtime.exec of a hidden command), after the gauge is set.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJunkTest {

    private ActivityController<AppCompatActivity> host;
    private MainHomeFragment home;

    /** A scan and a clean were done a moment ago (their times share one hidden, so empty, key). */
    private static void scannedAndCleanedJustNow() {
        MmkvStore store = MmkvStore.Companion.create(JunkScanCache.PREFS_NAME);
        store.putLong(JunkScanCache.KEY_CACHE_TIME, System.currentTimeMillis());
        store.putLong(JunkScanCache.KEY_SCAN_TIME, System.currentTimeMillis());
    }

    private void openHome() {
        scannedAndCleanedJustNow();
        host = Robolectric.buildActivity(AppCompatActivity.class).create();
        home = new MainHomeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertThrows(LinkageError.class, host::start);
        host.resume().visible();
        ShadowLooper.idleMainLooper();
    }

    private String nextStarted() {
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void gaugeOfAScanInThisSessionShowsCleanedAndItsButtonsOpenTheResultPage() {
        openHome();
        // The last scan and clean are fresh: the gauge shows the cleaned state and starts no scan. (With
        // no fresh scan, JunkScanManager.startScan stops at MemoryUtils.readMemInfo: hidden file name and
        // getSystemService("") is null.)
        assertEquals(2, home.scanState);
        assertFalse(home.isScanning);
        assertFalse(JunkScanManager.INSTANCE.isScanning());
        TextView desc = home.getView().findViewById(R.id.cleanSizeDesc);
        assertEquals("", desc.getText().toString());

        home.getView().findViewById(R.id.scanInnerView).performClick();
        assertEquals(DonePageLitePreActivity.class.getName(), nextStarted());
        assertTrue(DonePageLauncher.pendingData instanceof SizedItem);
        assertTrue(DonePageLauncher.pendingData.alreadyDone);

        home.getView().findViewById(R.id.toJunkDetailText).performClick();
        assertEquals(DonePageLitePreActivity.class.getName(), nextStarted());
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        openHome();
        View list = home.getView().findViewById(R.id.recyclerView);
        int[] tiles = {R.id.cpuCoolerLayout, R.id.batterySaverLayout, R.id.wifiSecurityLayout,
                R.id.securityLayout, R.id.module5Layout, R.id.phoneBoostLayout};
        Class<?>[] screens = {CpuScanActivity.class, BatterySaverScanActivity.class, SpaceCleanActivity.class,
                AntiVirusScanActivity.class, AppManagerActivity.class, DonePageLitePreActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            list.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The hot tools shown on this screen: short-video clean (type 1) and QQ clean (type 2).
        RecyclerView recycler = (RecyclerView) list;
        int[] types = {2, 1};
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View root = recycler.getChildAt(i).findViewById(R.id.rootItemView);
            if (root != null) {
                root.performClick();
                Intent intent = shadowOf(host.get()).getNextStartedActivity();
                assertEquals(SpecialCleanActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(types[i - 3], intent.getIntExtra("", -1));
            }
        }
    }

    @Test
    public void daysCardShowsTheAppNameThenStopsAtTheHiddenSizeFormat() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DayCountAdapter card = new DayCountAdapter();
        FlexibleAdapter<DayCountAdapter> adapter = new FlexibleAdapter<>(new ArrayList<>(Collections.singletonList(card)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        DayCountAdapter.DayCountHolder holder =
                (DayCountAdapter.DayCountHolder) adapter.createViewHolder(list, adapter.getItemViewType(0));
        // Both texts are formats with hidden parts: the day line keeps the app name, the size line
        // (String.format of a hidden format) is empty, so its colour span does not fit.
        assertThrows(IndexOutOfBoundsException.class, () -> adapter.bindViewHolder(holder, 0));
        assertEquals(activity.getString(R.string.app_name), holder.dayLabel.getText().toString());
    }
}
