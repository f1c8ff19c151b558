package com.oh.app.modules.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.blacklist.ContractsImportActivity;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.accessibility.CallAssistantDialog;
import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.CallReportManager;
import nc.renaelcrepus.accessibility.CallStateMonitor;
import nc.renaelcrepus.accessibility.LoggingTransferListener;
import nc.renaelcrepus.accessibility.MmkvStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import phone.CallSteps;

/** Jobs 48-53: the call assistant's guide, block list, strategy, blocking, history and report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class CallAssistantTest {
    private Application app;

    @Before
    public void emptyStore() {
        app = RuntimeEnvironment.getApplication();
        MmkvStore store = MmkvStore.Companion.create(CallAssistantManager.prefsName);
        for (String key : new String[] {CallAssistantManager.keyEnabled, CallAssistantManager.keyBlackList,
                CallAssistantManager.keyBlocked, CallAssistantManager.keyBlockTip, CallAssistantManager.keyBlockUnknown,
                CallAssistantManager.keyBlockNonContact, CallAssistantManager.keyBlockAll, CallAssistantManager.keyCallReport}) {
            store.remove(key);
        }
        CallStateMonitor.lastState = 0;
        CallStateMonitor.lastNumber = "";
        CallStateMonitor.ringStartMillis = 0;
        CallStateMonitor.offhookStartMillis = 0;
    }

    /** The home screen as the guide's goToHome starts it. */
    private CallAssistantActivity home() {
        Intent intent = new Intent(app, CallAssistantActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static RecyclerView page(CallAssistantActivity home, int page) {
        ViewPager pager = home.findViewById(com.oh.minitools.R.id.view_pager);
        pager.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        return pager.getChildAt(page).findViewById(R.id.recycler_view);
    }

    /** Runs the main looper until the condition holds (the list adapter animates its updates on a worker). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void hotToolOpensTheGuideWhichAsksForThePermissionsAndStaysWhenDenied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        CallAssistantManager.INSTANCE.openAssistantScreen(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        GuideActivity guide = start(GuideActivity.class, intent);
        assertNull(shadowOf(guide).getLastRequestedPermission());

        guide.findViewById(R.id.button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(guide).getNextStartedActivity().getAction());
        assertEquals(CallAssistantManager.INSTANCE.getMissingPermissions(guide, false),
                java.util.Arrays.asList(request.requestedPermissions));
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(CallAssistantManager.INSTANCE.isCallAssistantEnabled());
    }

    @Test
    public void recommendationPopupOpensTheGuideWhichAsksAtOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        new CallAssistantDialog("").process(main, new LoggingTransferListener());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.button).performClick();
        assertFalse(popup.isShowing());
        GuideActivity guide = start(GuideActivity.class, shadowOf(main).getNextStartedActivity());
        assertNotNull(shadowOf(guide).getLastRequestedPermission());
    }

    @Test
    public void typedNumberLandsOnTheBlockListAndStaysThere() {
        CallAssistantActivity home = home();
        RecyclerView list = page(home, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_container).getVisibility());

        home.findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper();
        PopupWindow methods = shadowOf(app).getLatestPopupWindow();
        assertTrue(methods.isShowing());
        methods.getContentView().findViewById(R.id.item_container_1).performClick();
        InputNumbersActivity input = start(InputNumbersActivity.class, shadowOf(home).getNextStartedActivity());
        assertFalse(input.confirmButton.isEnabled());
        ((EditText) input.findViewById(R.id.edit_text)).setText("5550199");
        assertTrue(input.confirmButton.isEnabled());
        input.confirmButton.performClick();
        assertTrue(input.isFinishing());

        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("5550199", text(list.getChildAt(0), R.id.title_label));
        assertEquals(View.GONE, home.findViewById(R.id.empty_container).getVisibility());
        RecyclerView again = page(home(), 0);
        assertEquals("5550199", text(again.getChildAt(0), R.id.subtitle_label));
    }

    @Test
    public void emptyNumberIsRefused() {
        InputNumbersActivity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        EditText field = input.findViewById(R.id.edit_text);
        field.setText("1");
        field.setText("");
        assertFalse(input.confirmButton.isEnabled());
        input.confirmButton.performClick();
        assertTrue(input.isFinishing());
        assertTrue(CallAssistantManager.INSTANCE.getBlackList().isEmpty());
    }

    @Test
    public void listedNumberIsRemovedFromItsRowAndImportOpensTheContactsPicker() throws InterruptedException {
        CallAssistantManager.INSTANCE.addToBlackList(Collections.singletonList(new BlackListData.Item("5550100", "Alice")));
        CallAssistantActivity home = home();
        RecyclerView list = page(home, 0);
        View row = list.getChildAt(0);
        assertEquals("Alice", text(row, R.id.title_label));
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.remove_label).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(CallAssistantManager.INSTANCE.getBlackList().isEmpty());

        home.findViewById(R.id.add_button).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_container_2).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(ContractsImportActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void strategyTabShowsTheFourModesAndStoresATappedOne() {
        RecyclerView modes = page(home(), 1);
        assertEquals(4, modes.getAdapter().getItemCount());
        boolean[] on = {true, false, false, false};
        for (int i = 0; i < 4; i++) {
            assertEquals(on[i], ((CompoundButton) modes.getChildAt(i).findViewById(R.id.toggle_switch_view)).isChecked());
        }
        assertEquals(app.getString(R.string.call_assistant_strategy_all_number_title), text(modes.getChildAt(3), R.id.title_label));
        modes.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(((CompoundButton) modes.getChildAt(3).findViewById(R.id.toggle_switch_view)).isChecked());
        assertTrue(MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockAll, false));
    }

    @Test
    public void ringingCallReachesTheReceiverWhichStopsAtItsHiddenAction() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        CallAssistantManager.INSTANCE.addToBlackList(Collections.singletonList(new BlackListData.Item("5550199", "5550199")));
        CallSteps.ring("5550199");
        ShadowLooper.idleMainLooper();
        assertEquals("", CallStateMonitor.lastNumber);
        CallSteps.hangup("");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, CallAssistantManager.INSTANCE.getBlackList().size());
    }

    @Test
    public void blockedCallIsRecordedNewestFirstAndNotified() {
        CallReportManager.recordBlockedNumber("5550199");
        CallReportManager.recordBlockedNumber("5550188");
        ShadowLooper.idleMainLooper();
        List<BlockedData.Item> blocked = CallAssistantManager.INSTANCE.getBlockedList();
        assertEquals("5550188", blocked.get(0).phoneNumber);
        assertEquals("5550199", blocked.get(1).phoneNumber);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        View shown = shadowOf(notifications).getNotification(null, 860101).contentView.apply(app, null);
        assertEquals(app.getString(R.string.call_assistant_report_notification_title, 2), text(shown, R.id.block_notification_title));
    }

    @Test
    public void historyListsBlockedCallsAndRemovesTheTickedOne() throws InterruptedException {
        CallReportManager.recordBlockedNumber("5550199");
        CallReportManager.recordBlockedNumber("5550188");
        CallAssistantActivity home = home();
        home.findViewById(R.id.block_history_label).performClick();
        BlockHistoryActivity history = start(BlockHistoryActivity.class, shadowOf(home).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        View remove = history.findViewById(R.id.remove_button);
        assertFalse(remove.isEnabled());
        assertEquals("5550188", text(list.getChildAt(1), R.id.subtitle_label));
        list.getChildAt(1).performClick();
        assertTrue(remove.isEnabled());
        remove.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<BlockedData.Item> left = CallAssistantManager.INSTANCE.getBlockedList();
        assertEquals(1, left.size());
        assertEquals("5550199", left.get(0).phoneNumber);
    }

    @Test
    public void callEndOpensTheReportScreen() throws InterruptedException {
        CallStateMonitor.INSTANCE.onStateChanged(1, "5550177");
        CallStateMonitor.INSTANCE.onStateChanged(0, "5550177");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(CallReportActivity.class.getName(), report.getComponent().getClassName());
        assertTrue((report.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, CallStateMonitor.ringStartMillis);
    }
}
