package com.oh.app.modules.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity;
import com.oh.app.modules.OtherApps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.accessibility.BlockedNotificationStore;
import nc.renaelcrepus.accessibility.NotificationBlocker;
import nc.renaelcrepus.accessibility.NotificationItem;
import nc.renaelcrepus.accessibility.OrganizerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import phone.NotificationSteps;

/** Jobs 54-57: the organizer's guide, the listener that intercepts, the blocked inbox and the bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class NotificationOrganizerTest {
    private Application app;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        for (String key : new String[] {BlockedNotificationStore.KEY_ENABLED, BlockedNotificationStore.KEY_BLOCKED_PACKAGES,
                BlockedNotificationStore.KEY_DISPLAY_FLAG, BlockedNotificationStore.KEY_SAVED_FLAG, BlockedNotificationStore.KEY_LAST_TIME}) {
            BlockedNotificationStore.prefs.remove(key);
        }
        OtherApps.install("com.example.chat", "Chat");
        OtherApps.install("com.example.mail", "Mail");
    }

    /** Waits for a worker of the program (TaskExecutor) to get done. */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void hotToolOpensTheGuideWhichSendsTheUserToListenerSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        OrganizerHelper.openOrganizer(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class, intent).setup().visible().get();

        guide.findViewById(R.id.flash_button).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(guide.monitoring);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_NOTIFICATION_LISTENERS,
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
        idle(3000);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.handler.hasMessages(100));
        idle(120000);
        assertFalse(guide.handler.hasMessages(100));
        assertFalse(BlockedNotificationStore.isEnabled());
    }

    @Test
    public void listenerPassesClearableNotificationsOfLaunchableAppsToItsFilters() {
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        List<String> seen = new ArrayList<>();
        NotificationOrganizerService.NotificationFilter filter = sbn -> seen.add(sbn.getPackageName() + ":" + sbn.getId());
        NotificationOrganizerService.notificationFilters.add(filter);
        try {
            StatusBarNotification early = NotificationSteps.notification("com.example.mail", "Early", "before access");
            shadowOf(service).addActiveNotification(early);
            service.onListenerConnected();
            assertEquals(List.of("com.example.mail:" + early.getId()), seen);

            StatusBarNotification chat = NotificationSteps.notification("com.example.chat", "Anna", "See you at 8");
            StatusBarNotification unknown = NotificationSteps.notification("com.example.gone", "Ghost", "no such app");
            StatusBarNotification ongoing = NotificationSteps.notification("com.example.chat", "Call", "ongoing");
            ongoing.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
            for (StatusBarNotification sbn : new StatusBarNotification[] {chat, unknown, ongoing}) {
                NotificationSteps.deliver(service, sbn);
            }
            assertEquals(2, seen.size());
            assertEquals("com.example.chat:" + chat.getId(), seen.get(1));

            service.onListenerDisconnected();
            NotificationSteps.deliver(service, NotificationSteps.notification("com.example.chat", "Bob", "later"));
            assertEquals(2, seen.size());
        } finally {
            NotificationOrganizerService.notificationFilters.remove(filter);
        }
    }

    @Test
    public void interceptionStopsAtTheBlockersHiddenNames() {
        StatusBarNotification chat = NotificationSteps.notification("com.example.chat", "Anna", "See you at 8");
        NotificationItem info = NotificationOrganizerService.Companion.buildNotificationInfo(chat);
        assertEquals("com.example.chat", info.title);
        assertEquals(chat.getKey(), info.bigText);
        assertEquals(chat.getPostTime(), info.badgeCount.longValue());
        assertEquals(chat.getNotification().contentIntent, info.contentIntent);
        assertEquals("", info.subtitle);
        assertEquals("", info.summary);
        Throwable stop = null;
        try {
            NotificationBlocker.instance.hashCode();
        } catch (ExceptionInInitializerError e) {
            stop = e.getCause();
        }
        assertEquals("isServiceRunning", stop.getStackTrace()[0].getMethodName());
        assertTrue(NotificationOrganizerService.notificationFilters.isEmpty());
    }

    @Test
    public void guidesSecondStepOpensTheInboxWhichSendsTheUserBack() {
        OrganizerGuideActivity guide = Robolectric.buildActivity(OrganizerGuideActivity.class).setup().get();
        guide.schedulePermissionCheck();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        idle(1000);
        Intent again = shadowOf(guide).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(BlockedNotificationStore.isEnabled());
        guide.onNewIntent(again);
        assertTrue(guide.isFinishing());
        Intent inboxIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(OrganizerBlockedActivity.class.getName(), inboxIntent.getComponent().getClassName());

        OrganizerBlockedActivity inbox = Robolectric.buildActivity(OrganizerBlockedActivity.class, inboxIntent).setup().get();
        assertTrue(inbox.isFinishing());
        Intent back = shadowOf(inbox).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), back.getComponent().getClassName());
    }

    /** A row of the store as BlockedNotificationStore.queryBlockedNotifications reads it. */
    private static NotificationItem row(long id, String pkg, String title, String text) {
        NotificationItem item = new NotificationItem();
        item.setTitle(pkg);
        item.setSubtitle(title);
        item.setSummary(text);
        item.badgeCount = System.currentTimeMillis();
        item.postTime = id;
        return item;
    }

    @Test
    public void inboxListsRowsOpensTheAppAndDeletesASwipedOne() throws InterruptedException {
        OrganizerBlockedActivity inbox = inbox(row(1, "com.example.chat", "Anna", "See you at 8"),
                row(2, "com.example.mail", "Sale", "50% off"), row(3, "com.example.chat", "Bob", ""));
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.notification_block_header_view_total, 3),
                ((TextView) inbox.findViewById(R.id.organizer_list_content_text_view)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("Anna", ((TextView) first.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("See you at 8", ((TextView) first.findViewById(R.id.content_text_view)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.content_text_view).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.notification_block_empty).getVisibility());

        first.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.chat", opened.getComponent().getPackageName());

        assertFalse(inbox.getAdapter().getItem(1).isSwipeable());
        inbox.new BlockedListener().onItemSwipe(1, 4);
        assertEquals(2, list.getAdapter().getItemCount());
        waitFor(() -> shadowOf(app.getContentResolver()).getDeleteStatements().size() == 1);
        ShadowContentResolver.DeleteStatement delete = shadowOf(app.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(app.getPackageName(), delete.getUri().toString());
        assertEquals(List.of("2"), List.of(delete.getSelectionArgs()));
    }

    /** The inbox as the guide's openBlockedActivity starts it, short of its onResume, holding the rows. */
    private OrganizerBlockedActivity inbox(NotificationItem... rows) {
        Intent intent = new Intent(app, OrganizerBlockedActivity.class);
        OrganizerBlockedActivity inbox = Robolectric.buildActivity(OrganizerBlockedActivity.class, intent)
                .create().start().postCreate(null).visible().get();
        OrganizerBlockedActivity.refreshList(new ArrayList<>(List.of(rows)), inbox);
        idle(10);
        return inbox;
    }

    @Test
    public void cleaningTheTickedRowsDeletesThemAndShowsTheResultPage() throws InterruptedException {
        OrganizerBlockedActivity inbox = inbox(row(1, "com.example.chat", "Anna", "See you at 8"),
                row(2, "com.example.mail", "Sale", "50% off"), row(3, "com.example.chat", "Bob", "Hi"));
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        CheckBox all = inbox.findViewById(R.id.organizer_list_check_box);
        assertTrue(all.isChecked());
        list.getChildAt(2).findViewById(R.id.check_box).performClick();
        assertFalse(all.isChecked());
        inbox.findViewById(R.id.cleanButton).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.notification_block_header_view_total, 1),
                ((TextView) inbox.findViewById(R.id.organizer_list_content_text_view)).getText().toString());
        waitFor(() -> shadowOf(app.getContentResolver()).getDeleteStatements().size() == 1);
        assertEquals("12", shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getWhere());
        idle(1000);
        Intent done = shadowOf(inbox).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(inbox.isFinishing());
    }

    @Test
    public void cleanAllEmptiesTheList() throws InterruptedException {
        OrganizerBlockedActivity inbox = inbox(row(1, "com.example.chat", "Anna", "See you at 8"));
        inbox.findViewById(R.id.cleanButton).performClick();
        assertEquals(0, ((RecyclerView) inbox.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        waitFor(() -> shadowOf(app.getContentResolver()).getDeleteStatements().size() == 1);
        assertNull(shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getWhere());
    }

    @Test
    public void inboxMenuOpensTheSettingsWhoseSwitchTurnsTheOrganizerOff() {
        OrganizerBlockedActivity inbox = inbox();
        shadowOf(inbox).clickMenuItem(R.id.notification_setting);
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        assertEquals(OrganizerSettingActivity.class.getName(), intent.getComponent().getClassName());
        BlockedNotificationStore.setEnabled(true);
        OrganizerSettingActivity settings = Robolectric.buildActivity(OrganizerSettingActivity.class, intent).setup().visible().get();
        CompoundButton enable = settings.findViewById(R.id.organizer_enable_switch);
        assertTrue(enable.isChecked());
        enable.performClick();
        assertFalse(BlockedNotificationStore.isEnabled());
    }

    @Test
    public void barRefreshNeverReachesItsProviderWhoseCallStopsAtTheHiddenServiceName() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        new NotificationOrganizerReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.parse("package:com.example.chat")));
        NotificationOrganizerBarProvider.HELPER.refresh();
        assertTrue(shadowOf(app.getContentResolver()).getDeleteStatements().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
        NotificationOrganizerBarProvider provider = Robolectric.setupContentProvider(NotificationOrganizerBarProvider.class);
        Throwable stop = null;
        try {
            provider.call(NotificationOrganizerBarProvider.ACTION_CANCEL, null, null);
        } catch (ExceptionInInitializerError e) {
            stop = e.getCause();
        }
        assertEquals("refreshNotification", stop.getStackTrace()[0].getMethodName());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void firstOpenShowsTheTipOnceUntilItsActionIsTapped() {
        OrganizerBlockedActivity inbox = inbox(row(1, "com.example.chat", "Anna", "See you at 8"));
        View tip = inbox.findViewById(R.id.notification_block_tip_container);
        assertEquals(View.GONE, tip.getVisibility());
        idle(600);
        assertEquals(View.VISIBLE, tip.getVisibility());
        inbox.findViewById(R.id.notification_block_list_tip_action).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        idle(1500);
        assertFalse(inbox.isFinishing());
        OrganizerBlockedActivity again = inbox();
        idle(600);
        assertEquals(View.GONE, again.findViewById(R.id.notification_block_tip_container).getVisibility());
    }
}
