package com.oh.app.modules.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.guide.GuidePasswordSetActivity;
import com.oh.app.modules.applock.lockscreen.LockSelfActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionVerifyActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.OtherApps;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import nc.renaelcrepus.accessibility.AppIconColorCache;
import nc.renaelcrepus.accessibility.AppLockGateActivity;
import nc.renaelcrepus.accessibility.AppLockHelper;
import nc.renaelcrepus.accessibility.AppLockManager;
import nc.renaelcrepus.accessibility.ForegroundMonitor;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.RecycleBinSource;
import nc.renaelcrepus.accessibility.TopAppMonitor;
import nc.renaelcrepus.tna.moc.PrefsHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/**
 * Jobs 58-62, app lock: onboarding, the locked-apps screen, the lock settings, the lock monitor and
 * the self gate with its forgotten password. Patterns and PINs go in as touches on the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xxhdpi")
public class AppLockTest {
    private static final String CHAT = "com.example.chat";
    private static final String PHOTOS = "com.example.photos";

    private Application app;

    @Before
    public void freshPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MmkvStore.initialized = false;
        restartProcess();
        RecycleBinSource.entries.clear();
        installApp(CHAT, "Chat");
        installApp(PHOTOS, "Photos");
    }

    /** The process dies and starts again: stores are read back from their files, memory is new. */
    private static void restartProcess() throws Exception {
        Field instances = MMKV.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        AppLockGateActivity.lastLockState = -1;
        ForegroundMonitor.instance = null;
    }

    /** Installs an app with a launcher icon; PrefsHolder's package receiver takes it in. */
    private void installApp(String packageName, String label) {
        ApplicationInfo ai = OtherApps.install(packageName, label);
        PrefsHolder.INSTANCE.getLaunchablePackageNames();
        PrefsHolder.cacheApplication(PrefsHolder.INSTANCE, ai);
    }

    private void grantUsageAndOverlay() {
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
    }

    // ---- the user's finger ----

    private static void touch(View v, int action, float x, float y, long down) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v) {
        long down = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, down);
        touch(v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, down);
        shadowMainLooper().idle();
    }

    /** A finger drawn over the dots (0-8, row by row) of a pattern view's square 3x3 grid. */
    private static void draw(View pattern, int... dots) {
        long down = SystemClock.uptimeMillis();
        float cell = Math.min(pattern.getWidth(), pattern.getHeight()) / 3f;
        float left = (pattern.getWidth() - 3 * cell) / 2;
        float top = (pattern.getHeight() - 3 * cell) / 2;
        float x = left + cell * (dots[0] % 3 + 0.5f);
        float y = top + cell * (dots[0] / 3 + 0.5f);
        touch(pattern, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i < dots.length; i++) {
            float toX = left + cell * (dots[i] % 3 + 0.5f);
            float toY = top + cell * (dots[i] / 3 + 0.5f);
            for (int step = 1; step <= 4; step++) {
                touch(pattern, MotionEvent.ACTION_MOVE, x + (toX - x) * step / 4, y + (toY - y) * step / 4, down);
            }
            x = toX;
            y = toY;
        }
        touch(pattern, MotionEvent.ACTION_UP, x, y, down);
        shadowMainLooper().idle();
    }

    /** Taps the keys of a PIN keypad by their labels. */
    private static void type(View keypad, String... keys) {
        for (String key : keys) {
            tap(find(keypad, key));
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertNotNull("nothing was started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitFor(long millis) {
        shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the guide's list, loaded on background threads. */
    private static void waitForList(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
    }

    private static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- job 58: onboarding ----

    @Test
    public void onboardingListsTheAppsAndCarriesThePickedOnesToThePasswordScreen() throws Exception {
        AppLockHelper.openAppLock(caller());
        GuideAppLockActivity guide = open(GuideAppLockActivity.class, nextStarted());
        RecyclerView list = guide.findViewById(R.id.guide_app_lock_recycler_view);
        waitForList(list);
        GuideAppLockActivity.GuideAppLockAdapter adapter = (GuideAppLockActivity.GuideAppLockAdapter) list.getAdapter();
        boolean chatListed = false;
        for (GuideAppLockActivity.AppLockItem item : adapter.items) {
            chatListed |= item.packageName.equals(CHAT);
            assertFalse("the app lists itself", item.packageName.equals(app.getPackageName()));
        }
        assertTrue(chatListed);

        int before = adapter.getSelectedCount();
        View chatRow = list.findViewHolderForAdapterPosition(0).itemView;
        String rowApp = adapter.items.get(0).packageName;
        tap(chatRow);
        assertEquals(before + 1, adapter.getSelectedCount());
        assertEquals(guide.getString(R.string.guide_app_protected_bottom_button_new_next, before + 1),
                text(guide, R.id.guide_app_lock_next_button));

        tap(guide.findViewById(R.id.guide_app_lock_next_button));
        assertTrue(guide.isFinishing());
        assertTrue(RecycleBinSource.entries.contains(rowApp));
        open(GuidePasswordSetActivity.class, nextStarted());
    }

    @Test
    public void aPatternDrawnTwiceIsSetWithThePickedApps() {
        RecycleBinSource.entries.add(CHAT);
        GuidePasswordSetActivity set = open(GuidePasswordSetActivity.class, new Intent(app, GuidePasswordSetActivity.class));
        View pattern = set.findViewById(R.id.guide_password_set_lock_pattern_view);

        draw(pattern, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.guide_password_set_title_pattern_second), text(set, R.id.guide_password_set_title_text));
        draw(pattern, 0, 3, 6, 7);
        assertEquals(set.getString(R.string.guide_password_set_msg_pattern_not_confirmed), text(set, R.id.guide_password_set_subtitle_text));
        assertFalse(PrefsStore.hasPendingLogin());

        draw(pattern, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.guide_password_set_title_pattern_second_completed), text(set, R.id.guide_password_set_title_text));
        waitFor(500);
        assertEquals(PrefsStore.LOCK_TYPE_PATTERN, PrefsStore.getLaunchCount());
        assertEquals("0125", PrefsStore.getRefreshToken());
        assertEquals(Arrays.asList(CHAT), Arrays.asList(PrefsStore.getEntryNames().toArray()));
        assertTrue(set.isFinishing());
        assertEquals(AppLockHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPinTypedTwiceOnTheKeypadIsSetAndDeleteTakesBackADigit() {
        GuidePasswordSetActivity set = open(GuidePasswordSetActivity.class, new Intent(app, GuidePasswordSetActivity.class));
        tap(set.findViewById(R.id.guide_password_set_option_area));
        View keypad = set.findViewById(R.id.guide_password_set_pin_unlock_view);
        assertEquals(View.VISIBLE, keypad.getVisibility());

        String delete = set.getString(R.string.h8_pin_keyboard_delete);
        type(keypad, "1", "2", delete, "3", "4", "5");
        assertEquals(set.getString(R.string.guide_password_set_title_pin_second), text(set, R.id.guide_password_set_title_text));
        type(keypad, "1", "3", "4", "6");
        assertEquals(set.getString(R.string.guide_password_set_msg_pin_not_confirmed), text(set, R.id.guide_password_set_subtitle_text));
        type(keypad, "1", "3", "4", "5");
        waitFor(500);
        assertEquals(PrefsStore.LOCK_TYPE_PIN, PrefsStore.getLaunchCount());
        assertEquals("1345", PrefsStore.getUserName());
    }

    @Test
    public void tooShortPatternsAreNotTakenAndTwoMismatchesStartOver() {
        GuidePasswordSetActivity set = open(GuidePasswordSetActivity.class, new Intent(app, GuidePasswordSetActivity.class));
        View pattern = set.findViewById(R.id.guide_password_set_lock_pattern_view);
        String first = set.getString(R.string.guide_password_set_title_pattern_first);

        draw(pattern, 0, 1, 2);
        assertEquals(first, text(set, R.id.guide_password_set_title_text));
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 8, 7, 6, 3);
        assertEquals(set.getString(R.string.guide_password_set_title_pattern_second), text(set, R.id.guide_password_set_title_text));
        draw(pattern, 8, 7, 6, 3);
        assertEquals(first, text(set, R.id.guide_password_set_title_text));
        assertFalse(PrefsStore.hasPendingLogin());
    }

    // ---- jobs 59 and 62: the locked-apps screen behind the self gate ----

    @Test
    public void openingAppLockAsksForThePasswordFirst() {
        PrefsStore.saveLockType(PrefsStore.LOCK_TYPE_PIN);
        PrefsStore.savePinPassword("2468");
        PrefsStore.saveEntries(Arrays.asList(CHAT));
        grantUsageAndOverlay();
        AppLockHelper.openAppLock(caller());
        Intent homeIntent = nextStarted();
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class, homeIntent).create().start().get();
        Intent gate = shadowOf(home).getNextStartedActivityForResult().intent;
        LockSelfActivity lock = open(LockSelfActivity.class, gate);
        View keypad = lock.findViewById(R.id.lock_self_pin_unlock_view);

        type(keypad, "1", "3", "5", "7");
        assertFalse(lock.isFinishing());
        waitFor(1000);
        type(keypad, "2", "4", "6", "8");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

        shadowOf(home).receiveResult(gate, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(AppLockHomeActivity.class, homeIntent).create().start();
        assertNull("asked again in the same visit", nextStarted());
    }

    @Test
    public void leavingThePasswordScreenClosesAppLock() {
        PrefsStore.savePatternPassword("0125");
        grantUsageAndOverlay();
        AppLockSettingActivity setting = Robolectric.buildActivity(AppLockSettingActivity.class).create().start().get();
        Intent gate = shadowOf(setting).getNextStartedActivityForResult().intent;
        LockSelfActivity lock = open(LockSelfActivity.class, gate);
        draw(lock.findViewById(R.id.lock_self_lock_pattern_view), 0, 1, 2);
        assertFalse(lock.isFinishing());
        lock.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        shadowOf(setting).receiveResult(gate, Activity.RESULT_CANCELED, null);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theLockedAppsScreenCountsTheLockedAppsAndAsksForTheOverlayAccess() {
        PrefsStore.savePatternPassword("0125");
        PrefsStore.saveEntries(Arrays.asList(CHAT));
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class,
                new Intent(app, AppLockHomeActivity.class)).create().start().resume().get();
        assertEquals("1", text(home, R.id.app_lock_home_header_lock_count_text_view));
        assertEquals(CHAT, home.lockedGroup.items.get(0).packageName);
        boolean photosUnlocked = false;
        for (nc.renaelcrepus.accessibility.AppLockItem item : home.unlockedGroup.items) {
            photosUnlocked |= item.packageName.equals(PHOTOS);
        }
        assertTrue(photosUnlocked);
        assertEquals(View.VISIBLE, home.securityQuestionGroup.getVisibility());

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(home.getString(R.string.app_lock_home_enforce_permission_text, home.getString(R.string.app_name)),
                ((TextView) ask.findViewById(R.id.jl)).getText().toString());
        ask.findViewById(R.id.bottomButton).performClick();
        assertFalse(ask.isShowing());
        assertNotNull("no Settings screen opened", nextStarted());

        ShadowSettings.setCanDrawOverlays(true);
        waitFor(2000);
        Intent back = nextStarted();
        assertEquals(AppLockHomeActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void theQuestionBannerOpensTheQuestionScreenAndRemindsOnReturn() {
        PrefsStore.savePatternPassword("0125");
        org.robolectric.android.controller.ActivityController<AppLockHomeActivity> controller = Robolectric.buildActivity(
                AppLockHomeActivity.class, new Intent(app, AppLockHomeActivity.class)).create().start().resume();
        AppLockHomeActivity home = controller.get();
        home.securityQuestionGroup.performClick();
        assertEquals(SecurityQuestionSetActivity.class.getName(), nextStarted().getComponent().getClassName());

        controller.pause().stop().restart().start().resume();
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.okButton).performClick();
        assertFalse(remind.isShowing());
        assertEquals(SecurityQuestionSetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- job 60: lock settings ----

    @Test
    public void settingsChangeTheRelockModeThePatternLineAndThePassword() {
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class,
                new Intent(app, AppLockHomeActivity.class)).create().start().get();
        shadowOf(home).clickMenuItem(R.id.app_lock_setting_entrance);
        AppLockSettingActivity setting = open(AppLockSettingActivity.class, nextStarted());
        Checkable afterScreenOff = setting.findViewById(R.id.reLockAfterScreenOffRadio);
        Checkable afterAppClose = setting.findViewById(R.id.reLockAfterAppCloseRadio);
        assertTrue(afterAppClose.isChecked());

        tap(setting.findViewById(R.id.reLockAfterScreenOffGroup));
        assertTrue(afterScreenOff.isChecked());
        assertFalse(afterAppClose.isChecked());
        assertEquals(PrefsStore.RELOCK_AFTER_SCREEN_OFF, PrefsStore.getRetryCount());
        tap(setting.findViewById(R.id.unlockLineVisibleGroup));
        assertFalse(((Checkable) setting.findViewById(R.id.unlockLineVisibleSwitch)).isChecked());
        assertTrue(PrefsStore.isAutoLogin());

        tap(setting.findViewById(R.id.resetPasswordView));
        PasswordSetActivity set = open(PasswordSetActivity.class, nextStarted());
        View pattern = set.findViewById(R.id.password_set_lock_pattern_view);
        draw(pattern, 4, 5, 8, 7);
        draw(pattern, 4, 5, 2, 1);
        assertEquals(set.getString(R.string.guide_password_set_msg_pattern_not_confirmed), text(set, R.id.password_set_subtitle_text));
        draw(pattern, 4, 5, 8, 7);
        assertEquals("4587", PrefsStore.getRefreshToken());
        waitFor(500);
        assertTrue(set.isFinishing());
    }

    @Test
    public void theSecurityQuestionIsSavedWithItsAnswer() {
        AppLockSettingActivity setting = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.resetSecurityQuestionView));
        SecurityQuestionSetActivity question = open(SecurityQuestionSetActivity.class, nextStarted());
        tap(question.findViewById(R.id.bottomButton));
        assertFalse(PrefsStore.isSignedIn());

        androidx.appcompat.widget.AppCompatSpinner spinner = question.findViewById(R.id.spinnerView);
        spinner.setSelection(1);
        ((TextView) question.findViewById(R.id.editTextView)).setText("Rex");
        tap(question.findViewById(R.id.bottomButton));
        assertEquals(spinner.getItemAtPosition(1).toString(), PrefsStore.getAccessToken());
        assertEquals("Rex", PrefsStore.getSessionKey());
        waitFor(1000);
        assertTrue(question.isFinishing());
    }

    // ---- job 61: lock apps at launch ----

    @Test
    public void theMonitorSeesALockedAppComingToTheFront() {
        AppLockManager.lockMode = PrefsStore.RELOCK_AFTER_APP_CLOSE;
        PrefsStore.saveEntries(Arrays.asList(CHAT));
        AppIconColorCache.currentPackage = "";
        AppIconColorCache.currentActivity = "";
        TopAppMonitor.fastListeners.add(AppLockManager.topAppFastListener);
        TopAppMonitor.INSTANCE.register(100L, AppLockManager.class.getName());
        try {
            front(PHOTOS);
            assertEquals(PHOTOS, TopAppMonitor.INSTANCE.getTopPackage());
            assertEquals("", AppIconColorCache.currentActivity);
            front(CHAT);
            assertEquals(CHAT, TopAppMonitor.INSTANCE.getTopPackage());
            assertEquals(CHAT, AppIconColorCache.currentActivity);
            assertEquals("Chat", AppIconColorCache.currentPackage);
        } finally {
            TopAppMonitor.INSTANCE.unregister(AppLockManager.class.getName());
            TopAppMonitor.fastListeners.remove(AppLockManager.topAppFastListener);
        }
    }

    @Test
    public void anAppLeftOpenUntilTheScreenGoesOffDoesNotOpenAnotherAppWhoseNameItContains() {
        String chatPlus = CHAT + "plus";
        installApp(chatPlus, "Chat Plus");
        PrefsStore.saveEntries(Arrays.asList(CHAT, chatPlus));
        AppLockManager.instance.setLockMode(PrefsStore.RELOCK_AFTER_SCREEN_OFF);
        AppLockManager.instance.addLockedPackage(chatPlus);
        AppIconColorCache.currentActivity = "";
        AppLockManager.topAppFastListener.onTopAppChanged(chatPlus, chatPlus + ".Main");
        assertEquals("", AppIconColorCache.currentActivity);
        AppLockManager.topAppFastListener.onTopAppChanged(CHAT, CHAT + ".Main");
        assertEquals(CHAT, AppIconColorCache.currentActivity);
    }

    /** The phone's part: the user opens another app; the system records it in the usage events. */
    private void front(String packageName) {
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main").setTimeStamp(System.currentTimeMillis())
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        try {
            for (int i = 0; i < 100 && !TopAppMonitor.INSTANCE.getTopPackage().equals(packageName); i++) {
                waitFor(100);
                Thread.sleep(5);
            }
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- job 62: forgotten password ----

    /**
     * The question is set, then the password screen is opened as the gate opens it, in one visit of
     * the app (its visit counter, ForegroundMonitor, running as after the first screens). In a new
     * visit the counter writes the empty key that also holds the answer, and "Forgot password" stays
     * hidden: see the note.
     */
    @Test
    public void aForgottenPasswordIsResetAfterTheSecurityQuestion() {
        PrefsStore.saveLockType(PrefsStore.LOCK_TYPE_PIN);
        PrefsStore.savePinPassword("2468");
        ForegroundMonitor.getInstance();
        SecurityQuestionSetActivity question = Robolectric.buildActivity(SecurityQuestionSetActivity.class).setup().get();
        ((TextView) question.findViewById(R.id.editTextView)).setText("Rex");
        tap(question.findViewById(R.id.bottomButton));
        LockSelfActivity lock = open(LockSelfActivity.class,
                new Intent(app, LockSelfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

        Toolbar toolbar = lock.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.forget_password).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.forget_password, 0);
        SecurityQuestionVerifyActivity verify = open(SecurityQuestionVerifyActivity.class, nextStarted());
        assertEquals(PrefsStore.getAccessToken(), text(verify, R.id.questionView));
        ((TextView) verify.findViewById(R.id.editTextView)).setText("Max");
        shadowOf(app).clearNextStartedActivities();
        tap(verify.findViewById(R.id.bottomButton));
        waitFor(500);
        assertNull(nextStarted());
        ((TextView) verify.findViewById(R.id.editTextView)).setText("Rex");
        tap(verify.findViewById(R.id.bottomButton));
        waitFor(500);
        assertTrue(verify.isFinishing());

        PasswordSetActivity set = open(PasswordSetActivity.class, nextStarted());
        tap(set.findViewById(R.id.password_set_option_area));
        View keypad = set.findViewById(R.id.password_set_pin_unlock_view);
        type(keypad, "9", "7", "5", "3");
        type(keypad, "9", "7", "5", "3");
        waitFor(500);
        assertTrue(set.isFinishing());
        type(lock.findViewById(R.id.lock_self_pin_unlock_view), "9", "7", "5", "3");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    // ---- all of it after a restart ----

    @Test
    public void theLockSettingsSurviveARestart() throws Exception {
        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        tap(set.findViewById(R.id.password_set_option_area));
        type(set.findViewById(R.id.password_set_pin_unlock_view), "8", "6", "4", "2", "8", "6", "4", "2");
        AppLockSettingActivity setting = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.reLockAfterScreenOffGroup));
        PrefsStore.saveEntries(Arrays.asList(PHOTOS));

        restartProcess();
        grantUsageAndOverlay();
        AppLockHelper.openAppLock(caller());
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class, nextStarted()).create().start().get();
        assertEquals("1", text(home, R.id.app_lock_home_header_lock_count_text_view));
        LockSelfActivity lock = open(LockSelfActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        type(lock.findViewById(R.id.lock_self_pin_unlock_view), "8", "6", "4", "2");
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        setting = Robolectric.buildActivity(AppLockSettingActivity.class).create().get();
        assertTrue(((Checkable) setting.findViewById(R.id.reLockAfterScreenOffRadio)).isChecked());
    }
}
