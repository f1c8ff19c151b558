package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.home.view.JunkGradientView;
import com.oh.app.main.view.UpdateProgressBar;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.time.Duration;
import java.util.HashMap;

import nc.renaelcrepus.accessibility.AntiVirusDialogTask;
import nc.renaelcrepus.accessibility.AppConstants;
import nc.renaelcrepus.accessibility.CallAssistantDialog;
import nc.renaelcrepus.accessibility.ComponentRegistry;
import nc.renaelcrepus.accessibility.Constants3;
import nc.renaelcrepus.accessibility.EnterRedirectCallbacks;
import nc.renaelcrepus.accessibility.EventTracker;
import nc.renaelcrepus.accessibility.JunkScanCache;
import nc.renaelcrepus.accessibility.MainHomeFragment;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.PromoDialogCard;
import nc.renaelcrepus.accessibility.RankedCollection;
import nc.renaelcrepus.accessibility.ScanPrefs;
import nc.renaelcrepus.accessibility.ShortcutHelper;
import nc.renaelcrepus.accessibility.UpdateDownloader;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4-9 of the main screen: routing a feature key, the launcher shortcuts, the splash after Home,
 * the startup popups, the exit on Back and the daily update check. The stores, keys and extra names
 * of these jobs are hidden strings (empty), so every store value lands in one slot; the tests set
 * that slot through the program's own names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /** The name of the feature-key extra: a hidden string, so empty. */
    private static final String KEY_EXTRA = "";
    private static final long HOUR = 3_600_000L;

    private Application app;
    private final HashMap<String, Double> popupScores = new HashMap<>(ComponentRegistry.registry.scores);
    private final HashMap<String, Double> exitScores = new HashMap<>(EventTracker.pendingActions.scores);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new phone: settings other tests left in the stores' memory are gone.
        MmkvStore.initialized = false;
        Field instances = MMKV.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        ComponentRegistry.sharedStore.remove(ComponentRegistry.secondaryKey);
    }

    @After
    public void tearDown() {
        ComponentRegistry.registry.setScores(popupScores);
        EventTracker.pendingActions.setScores(exitScores);
    }

    /** The remote config's scores for every card of a ranked list (the config itself is hidden). */
    private static void scoreAll(RankedCollection<?> cards) {
        HashMap<String, Double> scores = new HashMap<>();
        for (String key : cards.items.keySet()) {
            scores.put(key, 1.0);
        }
        cards.setScores(scores);
    }

    @Test
    public void featureKeyGoesThroughTheSplashAndANewIntentToTheRouter() {
        Intent external = new Intent(app, MainActivity.class).putExtra(KEY_EXTRA, "boost");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, external).create().get();
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                forward.getFlags());

        Intent again = new Intent(app, MainActivity.class).putExtra(KEY_EXTRA, "boost");
        activity.onNewIntent(again);
        assertFalse(again.hasExtra(KEY_EXTRA));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appInitPublishesNoShortcutWhileTheirIdsAreHidden() {
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
        assertThrows(IllegalArgumentException.class,
                () -> ShortcutHelper.createShortcut(app, ShortcutHelper.SHORTCUT_JUNK_CLEAN));
    }

    @Test
    public void splashReturnsOnlyAfterTheBroadcastTheCodeListensFor() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        IntentFilter filter = null;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver r = w.getBroadcastReceiver();
            if (r.getClass().getEnclosingClass() == EnterRedirectCallbacks.class) {
                filter = w.getIntentFilter();
            }
        }
        assertNotNull(filter);
        // Updates checked today: onStart does not go on to the update check (which stops, see below).
        UpdateDownloader.preferences.putLong(UpdateDownloader.logTag, System.currentTimeMillis());
        controller.start().resume();

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowMainLooper().idle();
        controller.pause().stop().restart().resume();
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The action, the reason's extra name and the reasons it accepts are all hidden (empty).
        String action = filter.getAction(0);
        app.sendBroadcast(new Intent(action).putExtra(action, action));
        shadowMainLooper().idle();
        controller.pause().stop().restart().resume();
        shadowMainLooper().idleFor(Duration.ofMillis(300));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void startupPopupWaitsForTheSecondLaunchAndOpensItsFeature() {
        scoreAll(ComponentRegistry.registry);
        Robolectric.buildActivity(MainActivity.class).create();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, ComponentRegistry.sharedStore.getInt(ComponentRegistry.secondaryKey, 0));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).create().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.button).performClick();
        assertFalse(popup.isShowing());
        assertEquals(AntiVirusScanActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupCardsWaitForAnotherDayOrAFreshScan() {
        long now = System.currentTimeMillis();
        CallAssistantDialog callAssistant = new CallAssistantDialog(KEY_EXTRA);
        AppConstants.CONFIG_KEY.putLong(AppConstants.TAG, now);
        assertFalse(callAssistant.shouldShow());
        AppConstants.CONFIG_KEY.putLong(AppConstants.TAG, now - 25 * HOUR);
        assertTrue(callAssistant.shouldShow());

        PromoDialogCard appLock = new PromoDialogCard(KEY_EXTRA);
        Constants3.settings.putLong(Constants3.label, now);
        assertFalse(appLock.shouldShow());
        Constants3.settings.putLong(Constants3.label, now - 25 * HOUR);
        assertTrue(appLock.shouldShow());

        AntiVirusDialogTask antivirus = new AntiVirusDialogTask(KEY_EXTRA);
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, now - 24 * HOUR);
        assertFalse(antivirus.shouldShow());
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, now - 72 * HOUR);
        assertTrue(antivirus.shouldShow());
    }

    @Test
    public void backShowsTheTipAndASecondBackPlaysTheExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_back_tip), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isExiting);
        assertFalse(activity.isFinishing());
        shadowMainLooper().idleFor(Duration.ofMillis(1800));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTipLastsTwoSeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        activity.onBackPressed();
        shadowMainLooper().idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isExiting);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exitRecommendationWaitsFourHoursSinceTheLastOne() {
        scoreAll(EventTracker.pendingActions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        EventTracker.store.putLong(EventTracker.PARAM_ACTION, System.currentTimeMillis() - HOUR);
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowMainLooper().idleFor(Duration.ofMillis(2000));
        EventTracker.store.putLong(EventTracker.PARAM_ACTION, System.currentTimeMillis() - 25 * HOUR);
        activity.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.backTipShown);
        assertEquals(AntivirusContentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckRunsOnlyWhenNotDoneToday() {
        ActivityController<MainActivity> checkedToday = Robolectric.buildActivity(MainActivity.class).create();
        UpdateDownloader.preferences.putLong(UpdateDownloader.logTag, System.currentTimeMillis());
        checkedToday.start();

        ActivityController<MainActivity> checkedYesterday = Robolectric.buildActivity(MainActivity.class).create();
        UpdateDownloader.preferences.putLong(UpdateDownloader.logTag, System.currentTimeMillis() - 25 * HOUR);
        // The check asks for the connectivity service by its hidden (empty) name and gets none.
        assertThrows(NullPointerException.class, checkedYesterday::start);
    }

    @Test
    public void updateProgressCircleStopsTurningWhileItIsOffTheWindow() {
        // The main screen stops at its start here (RomUtils), so the circle is shown on a plain screen, added and
        // removed as the drawer's check-update button and the check's answer (DelayedResultAction) do.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintLayout rootView = new ConstraintLayout(host);
        host.setContentView(rootView);
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(host).inflate(R.layout.dialog_update_progress, rootView, false);
        rootView.addView(dialogView);
        shadowMainLooper().idle();
        UpdateProgressBar bar = (UpdateProgressBar) dialogView.getChildAt(0);
        // Resized twice, then taken off while turning (Robolectric plays a looping animation twice when the looper idles).
        bar.layout(0, 0, 40, 40);
        bar.layout(0, 0, 48, 48);
        rootView.removeView(dialogView);
        shadowMainLooper().idle();
        assertEquals(-90f, bar.startAngle, 0f);

        // Put back, it turns again.
        rootView.addView(dialogView);
        shadowMainLooper().idle();
        assertEquals(270f, bar.startAngle, 0f);
    }

    @Test
    public void homeTabShowsTheCleanedGaugeAgainOnAViewMadeAgain() {
        // Scanned and cleaned a moment ago (both times share one hidden key). The tab is hosted on its own, as
        // the main screen stops before its pager lays it out; its onStart stops at RomUtils (hidden command).
        MmkvStore.Companion.create(JunkScanCache.PREFS_NAME).putLong(JunkScanCache.KEY_SCAN_TIME, System.currentTimeMillis());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).create();
        MainHomeFragment home = new MainHomeFragment();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, home).commitNow();
        assertThrows(LinkageError.class, host::start);
        host.resume().visible();
        JunkGradientView gauge = home.getView().findViewById(R.id.junkGradientView);
        assertEquals(Arrays.toString(gauge.noGarbageColors), Arrays.toString(gauge.background.getColors()));

        // Back from the back stack: the view goes and comes again, the state unchanged.
        fragments.beginTransaction().detach(home).commitNow();
        assertThrows(LinkageError.class, () -> fragments.beginTransaction().attach(home).commitNow());
        JunkGradientView again = home.getView().findViewById(R.id.junkGradientView);
        assertEquals(Arrays.toString(again.noGarbageColors), Arrays.toString(again.background.getColors()));
    }
}
