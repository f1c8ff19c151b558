package com.oh.app.modules.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.accessibility.AssistantPrefs;
import nc.renaelcrepus.accessibility.SelectedPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 25 and 27: the CPU cooler's scan, list and cooling, and its scan-time receiver. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OtherApps.framesFollowTheClock();
    }

    /** Starts the scan as ResultPageNavigator.openCpuCooler does and lets it run to its next screen. */
    private Intent scan() {
        CpuScanActivity scan = Robolectric.buildActivity(CpuScanActivity.class,
                new Intent(app, CpuScanActivity.class).addFlags(603979776)).setup().get();
        OtherApps.pass(6000);
        assertTrue(scan.isFinishing());
        return shadowOf(scan).getNextStartedActivity();
    }

    private CpuDetailActivity detail() {
        OtherApps.install("com.example.alpha", "Alpha");
        OtherApps.install("com.example.beta", "Beta");
        OtherApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, true);
        OtherApps.install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED, true);
        OtherApps.install("com.example.service", "Service", 0, false);
        OtherApps.loadedAtStart();
        Intent next = scan();
        assertEquals(new ComponentName(app, CpuDetailActivity.class), next.getComponent());
        CpuDetailActivity detail = Robolectric.buildActivity(CpuDetailActivity.class, next).setup().get();
        OtherApps.pass(100);
        return detail;
    }

    /** The rows of the list by label; the first child is the header with the select-all box. */
    private static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.cpu_detail_item_label)).getText().toString());
        }
        return labels;
    }

    @Test
    public void scanListsTheRunningAppsAndCoolingEndsOnTheDonePage() {
        CpuDetailActivity detail = detail();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        List<String> labels = labels(list);
        labels.sort(null);
        assertEquals(Arrays.asList("Alpha", "Beta"), labels);
        assertEquals(2, SelectedPaths.selectedPaths.size());
        TextView button = detail.findViewById(R.id.flash_button);
        assertEquals(detail.getString(R.string.cpu_cooler_action_title), button.getText().toString());

        button.performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.bottomButtonLayout).getVisibility());
        OtherApps.pass(1500);
        assertTrue(detail.isFinishing());
        assertEquals(new ComponentName(app, DonePagePreActivity.class),
                shadowOf(detail).getNextStartedActivity().getComponent());
    }

    @Test
    public void rowsAndTheHeaderBoxChooseWhatIsCooled() {
        CpuDetailActivity detail = detail();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        BottomButtonLayout bottom = detail.findViewById(R.id.bottomButtonLayout);
        ThreeStateView all = list.getChildAt(0).findViewById(R.id.threeStateView);
        assertEquals(0, all.getState());

        list.getChildAt(1).performClick();
        OtherApps.pass(50);
        assertEquals(1, SelectedPaths.selectedPaths.size());
        assertEquals(2, ((ThreeStateView) list.getChildAt(0).findViewById(R.id.threeStateView)).getState());
        assertTrue(bottom.positive);

        list.getChildAt(2).performClick();
        OtherApps.pass(50);
        assertTrue(SelectedPaths.selectedPaths.isEmpty());
        assertFalse(bottom.positive);
        assertFalse(bottom.getFlashButton().isClickable());

        list.getChildAt(0).findViewById(R.id.checkboxContainer).performClick();
        OtherApps.pass(50);
        assertEquals(2, SelectedPaths.selectedPaths.size());
        assertEquals(0, ((ThreeStateView) list.getChildAt(0).findViewById(R.id.threeStateView)).getState());
        assertTrue(bottom.positive);
    }

    @Test
    public void scanWithNoRunningAppGoesStraightToTheDonePage() {
        OtherApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, true);
        OtherApps.loadedAtStart();
        assertEquals(new ComponentName(app, DonePagePreActivity.class), scan().getComponent());
        assertTrue(SelectedPaths.junkItems.isEmpty());
    }

    @Test
    public void scanTimeReceiverTakesNoBranchForTheCoolersBroadcast() {
        AssistantPrefs.setNotified(true);
        long firstShown = AssistantPrefs.getFirstShown();
        // the broadcast as CpuDetailActivity.navigateToDonePage builds it: its action is a hidden string
        new CpuBroadcastReceiver().onReceive(app, new Intent("").setPackage(app.getPackageName()));
        assertTrue(AssistantPrefs.isNotified());
        assertEquals(firstShown, AssistantPrefs.getFirstShown());
    }
}
