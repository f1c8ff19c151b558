package com.oh.app.modules.batterysaver;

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
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.CheckBoxLargeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.accessibility.BatterySaverState;
import nc.renaelcrepus.accessibility.CleanTimePrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Jobs 26 and 27: the battery saver's scan, choice of apps and optimizing, and its scan-time receiver. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OtherApps.framesFollowTheClock();
        OtherApps.install("com.example.alpha", "Alpha");
        OtherApps.install("com.example.beta", "Beta");
        OtherApps.install("com.example.gamma", "Gamma");
        OtherApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, true);
        OtherApps.loadedAtStart();
    }

    /** The detail screen as the scan starts it. */
    private BatterySaverDetailActivity detail() {
        BatterySaverDetailActivity detail = Robolectric.buildActivity(BatterySaverDetailActivity.class,
                new Intent(app, BatterySaverDetailActivity.class)).setup().get();
        OtherApps.pass(300);
        return detail;
    }

    private static List<CheckBoxLargeView> rowBoxes(RecyclerView list) {
        List<CheckBoxLargeView> boxes = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            boxes.add(list.getChildAt(i).findViewById(R.id.adviceCloseCheckbox));
        }
        return boxes;
    }

    @Test
    public void scanShowsTheRunningAppsAndTheDetailAsksForAccessibilityBeforeSaving() {
        BatterySaverScanActivity scan = Robolectric.buildActivity(BatterySaverScanActivity.class,
                new Intent(app, BatterySaverScanActivity.class).addFlags(603979776)).setup().get();
        int[] icons = {R.id.dumpAppIconLeftBottomImage, R.id.dumpAppIconLeftTopImage,
                R.id.dumpAppIconRightTopImage, R.id.dumpAppIconRightBottomImage};
        for (int i = 0; i < 3; i++) {
            assertNotNull(((ImageView) scan.findViewById(icons[i])).getDrawable());
        }
        assertNull(((ImageView) scan.findViewById(icons[3])).getDrawable());
        OtherApps.pass(3500);
        assertTrue(scan.isFinishing());
        assertEquals(new ComponentName(app, BatterySaverDetailActivity.class),
                shadowOf(scan).getNextStartedActivity().getComponent());

        BatterySaverDetailActivity detail = detail();
        assertEquals(String.format(detail.getString(R.string.battery_saver_have_d_fast_power_consumption_app), 3),
                ((TextView) detail.findViewById(R.id.desc_label)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        List<String> labels = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.adviceCloseAppNameTitle)).getText().toString());
            assertTrue(rowBoxes(list).get(i - 1).checked);
        }
        labels.sort(null);
        assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), labels);

        // the user has turned on the app's accessibility service and allowed the overlay in Settings;
        // the screen reads the switch under a hidden key (BatterySaverDetailActivity.java:346) and still asks
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.Service");
        ShadowSettings.setCanDrawOverlays(true);
        detail.findViewById(R.id.save_battery_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.ok_button).performClick();
        assertFalse(ask.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void theHeaderBoxAndTheRowBoxesEnableSaving() {
        BatterySaverDetailActivity detail = detail();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        View save = detail.findViewById(R.id.save_battery_button);
        View shadow = detail.findViewById(R.id.save_battery_button_shadow);

        list.getChildAt(0).findViewById(R.id.checkboxContainer).performClick();
        OtherApps.pass(50);
        assertFalse(save.isEnabled());
        assertEquals(View.GONE, shadow.getVisibility());
        for (CheckBoxLargeView box : rowBoxes(list)) {
            assertFalse(box.checked);
        }

        rowBoxes(list).get(1).performClick();
        OtherApps.pass(50);
        assertTrue(save.isEnabled());
        assertEquals(View.VISIBLE, shadow.getVisibility());
        assertEquals(Arrays.asList(detail.attentionItem.items.get(1).packageName), detail.attentionItem.getSelectedTitles());

        list.getChildAt(0).findViewById(R.id.checkboxContainer).performClick();
        OtherApps.pass(50);
        assertEquals(3, detail.attentionItem.getSelectedTitles().size());
    }

    @Test
    public void optimizingCountsThroughTheChosenAppsToTheDonePage() {
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("com.example.alpha", "com.example.beta"));
        BatterySaverOptimizeActivity optimize = Robolectric.buildActivity(BatterySaverOptimizeActivity.class,
                new Intent(app, BatterySaverOptimizeActivity.class)
                        .putExtra(BatterySaverOptimizeActivity.EXTRA_PACKAGE_NAMES, chosen)).setup().get();
        TextView count = optimize.findViewById(R.id.optimizeNumLabel);
        OtherApps.waitForTasks();
        OtherApps.pass(500);
        assertEquals("1/2", count.getText().toString());
        OtherApps.pass(2000);
        assertEquals("2/2", count.getText().toString());
        OtherApps.pass(3000);
        assertTrue(optimize.isFinishing());
        assertEquals(new ComponentName(app, DonePagePreActivity.class),
                shadowOf(optimize).getNextStartedActivity().getComponent());
    }

    @Test
    public void scanTimeReceiverTakesNoBranchForTheProgramsBroadcast() {
        boolean due = BatterySaverState.isEnabled();
        long scanTime = CleanTimePrefs.loadScanTime();
        // the broadcast as the boost and the CPU cooler build it: its action is a hidden string
        new BatterySaverBroadcastReceiver().onReceive(app, new Intent("").setPackage(app.getPackageName()));
        assertEquals(due, BatterySaverState.isEnabled());
        assertEquals(scanTime, CleanTimePrefs.loadScanTime());
    }
}
