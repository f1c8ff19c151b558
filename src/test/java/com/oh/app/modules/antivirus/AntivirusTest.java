package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libsecurity.SecurityService;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.modules.OtherApps;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.accessibility.AntivirusScanPrompt;
import nc.renaelcrepus.accessibility.EventTracker;
import nc.renaelcrepus.accessibility.NamedAction;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.ScanCounter;
import nc.renaelcrepus.accessibility.ScanPrefs;
import nc.renaelcrepus.accessibility.SecurityScanManager;
import nc.renaelcrepus.accessibility.VirusItem;

/** Jobs 29-31: the virus scan, the threat list it leads to, and the antivirus teaser. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
    private static final String LISTED = "com.example.avtest.fakebank";
    private static final long MINUTE = 60_000L;

    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        SecurityScanManager.useLocalScanner = false;
        ScanCounter.apps = new ArrayList<>();
        // The engine's service, bound as the system binds it.
        Intent bind = new Intent(app, SecurityService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(SecurityService.class).create().get().onBind(bind));
        // No app lock is set.
        PrefsStore.savePatternPassword("");
        // The last scan result is older than the half hour the page keeps it.
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, System.currentTimeMillis() - 31 * MINUTE);
    }

    /** Opens the scan page as the home tile does, up to the moment it is resumed (its animations wait for its window). */
    private ActivityController<AntiVirusScanActivity> open() {
        return Robolectric.buildActivity(AntiVirusScanActivity.class,
                new Intent(app, AntiVirusScanActivity.class).addFlags(603979776)).create().start().postCreate(null).resume();
    }

    /** Runs a scan: the engine reports on its own thread, then the page shows and plays its animations out. */
    private AntiVirusScanActivity scan() throws InterruptedException {
        ActivityController<AntiVirusScanActivity> controller = open();
        AntiVirusScanActivity page = controller.get();
        shadowMainLooper().idle();
        for (int i = 0; i < 500 && !page.scanComplete.get(); i++) {
            Thread.sleep(10);
        }
        controller.visible();
        shadowMainLooper().idleFor(Duration.ofSeconds(15));
        return page;
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void scanEndsOnTheThreatListWithTheListedApp() throws Exception {
        OtherApps.install(LISTED, "Fake Bank", 0, false);
        OtherApps.install("org.example.notes", "Notes", 0, false);
        AntiVirusScanActivity page = scan();

        assertTrue(page.isFinishing());
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted());
        assertEquals(1, ScanCounter.apps.size());
        assertEquals(LISTED, ScanCounter.apps.get(0).packageName);
        assertEquals("Fake Bank", ScanCounter.apps.get(0).appName);
        // Five checks that are off (real-time, clipboard, history, app lock, call blocking) and one app.
        assertEquals(6, ScanCounter.scanCount);
        assertEquals(app.getString(R.string.antivirus_scan_num_content, 6),
                ((TextView) page.findViewById(R.id.scanNumTextView)).getText().toString());
    }

    @Test
    public void protectionsTurnedOnAreNotCountedAsIssues() throws Exception {
        OtherApps.install("org.example.notes", "Notes", 0, false);
        ScanPrefs.setFlagOne(true);
        ScanPrefs.setFlagTwo(true);
        ScanPrefs.setFlagThree(true);
        PrefsStore.savePatternPassword("0-1-2-5-8");
        scan();

        assertTrue(ScanCounter.apps.isEmpty());
        // Call blocking still counts: the permissions it checks are hidden names (CallAssistantManager).
        assertEquals(1, ScanCounter.scanCount);
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted());
    }

    @Test
    public void engineThatGivesNoBinderEndsTheScanWithoutFinds() throws Exception {
        OtherApps.install(LISTED, "Fake Bank", 0, false);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SecurityService.class),
                null, null);
        AntiVirusScanActivity page = scan();

        assertTrue(page.isFinishing());
        assertTrue(page.foundApps.isEmpty());
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted());
    }

    @Test
    public void rescanAfterTrustRunsTheEngineDirectlyAndStillListsTheApp() throws Exception {
        OtherApps.install(LISTED, "Fake Bank", 0, false);
        scan();
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted());
        // What the Trust button of the threat list does; its list separator is a hidden string, so
        // the stored list reads back as single characters (ScanPrefs.getEntryList).
        ScanPrefs.addEntry(LISTED);
        assertFalse(ScanPrefs.getEntryList().contains(LISTED));

        // The engine now runs in this process: a second scan needs no binding.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SecurityService.class),
                null, null);
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, System.currentTimeMillis() - 31 * MINUTE);
        AntiVirusScanActivity again = scan();
        assertEquals(1, again.foundApps.size());
        assertEquals(LISTED, again.foundApps.get(0).packageName);
        assertEquals(AntiVirusDetailActivity.class.getName(), nextStarted());
    }

    @Test
    public void scanWithinHalfAnHourOfTheLastResultShowsItAtOnce() {
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, System.currentTimeMillis() - 5 * MINUTE);
        AntiVirusScanActivity page = Robolectric.buildActivity(AntiVirusScanActivity.class,
                new Intent(app, AntiVirusScanActivity.class).addFlags(603979776)).create().get();

        assertTrue(page.isFinishing());
        assertEquals(DonePagePreActivity.class.getName(), nextStarted());
    }

    @Test
    public void backDuringTheScanAsksFirstAndLeavesOnTheSecondPress() {
        AntiVirusScanActivity page = open().get();
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(page.isFinishing());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void shieldLoopOfAPageShownAgainStopsWhenThePageStops() {
        ActivityController<AntiVirusScanActivity> controller = open().visible();
        AntiVirusScanActivity page = controller.get();
        // Left and shown again: its start plays the intro again, with a new endless shield loop.
        ValueAnimator first = page.loopAnimator;
        controller.pause().stop().restart();
        while (page.loopAnimator == first) {
            shadowMainLooper().runOneTask();
        }
        ValueAnimator loop = page.loopAnimator;
        assertTrue(loop.isRunning());

        controller.stop();
        assertFalse(loop.isRunning());
    }

    @Test
    public void progressBarWaveStopsWhenThePageCloses() {
        ActivityController<AntiVirusScanActivity> controller = open().visible();
        AntivirusProgressBar bar = controller.get().findViewById(R.id.virusScanProgressBar);
        // The wave loops forever on a phone; Robolectric plays a loop twice, so it is set going again here.
        bar.animator.start();
        controller.pause().stop().destroy();
        assertFalse(bar.animator.isRunning());
    }

    @Test
    public void threatListStopsOnItsHiddenExitMessage() throws Exception {
        OtherApps.install(LISTED, "Fake Bank", 0, false);
        scan();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(LISTED, ScanCounter.apps.get(0).packageName);
        try {
            // The exit message is two hidden strings around the count; its highlight starts at index 2.
            Robolectric.buildActivity(AntiVirusDetailActivity.class, detail).create();
            fail("the threat list opened");
        } catch (IndexOutOfBoundsException expected) {
            assertTrue(expected.getMessage().contains("setSpan (2 ..."));
        }
    }

    @Test
    public void threatRowTakenOverFromATrustedAppSitsInPlace() {
        AntivirusContentActivity host = Robolectric.buildActivity(AntivirusContentActivity.class).setup().get();
        List<Object> removed = new ArrayList<>();
        Function1<AbstractFlexibleItem<?>, Unit> onRemove = item -> {
            removed.add(item);
            return Unit.INSTANCE;
        };
        VirusItem trusted = new VirusItem(host, LISTED, "Fake Bank", "", "", "", onRemove);
        VirusItem next = new VirusItem(host, "com.example.avtest.other", "Other", "", "", "", onRemove);
        FlexibleAdapter<VirusItem> adapter = new FlexibleAdapter<>(List.of(trusted, next), null);
        ViewGroup list = host.findViewById(android.R.id.content);
        View row = LayoutInflater.from(host).inflate(trusted.getLayoutRes(), list, false);
        list.addView(row);
        row.layout(0, 0, 1080, 400);
        VirusItem.VirusViewHolder holder = (VirusItem.VirusViewHolder) trusted.createViewHolder(row, adapter);
        trusted.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        holder.addTrustButton.performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(trusted), removed);

        // the list gives the row to the next threat
        next.bindViewHolder(adapter, holder, 0, new ArrayList<>());
        assertEquals(0f, row.getTranslationX(), 0f);
    }

    private AntivirusScanPrompt prompt() {
        for (NamedAction action : EventTracker.pendingActions.items.values()) {
            if (action instanceof AntivirusScanPrompt) {
                return (AntivirusScanPrompt) action;
            }
        }
        throw new AssertionError("the start-up registered no antivirus prompt");
    }

    @Test
    public void teaserOpenedByTheBackKeyPromptLeadsToTheScan() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        prompt().perform(main);
        Intent teaser = shadowOf(main).getNextStartedActivity();
        assertEquals(AntivirusContentActivity.class.getName(), teaser.getComponent().getClassName());

        AntivirusContentActivity content = Robolectric.buildActivity(AntivirusContentActivity.class, teaser).setup().get();
        content.findViewById(R.id.button).performClick();
        assertTrue(content.isFinishing());
        assertEquals(AntiVirusScanActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        AntivirusContentActivity closed = Robolectric.buildActivity(AntivirusContentActivity.class, teaser).setup().get();
        closed.findViewById(R.id.close_image_view).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void promptWaitsTwoDaysAfterAScanAndComesOncePerDay() {
        AntivirusScanPrompt prompt = prompt();
        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, System.currentTimeMillis() - 60 * MINUTE);
        assertFalse(prompt.shouldShow());

        ScanPrefs.prefs.putLong(ScanPrefs.KEY_SCAN_TIME, System.currentTimeMillis() - 3 * 24 * 60 * MINUTE);
        assertTrue(prompt.shouldShow());
        prompt.perform(Robolectric.buildActivity(MainActivity.class).create().get());
        assertFalse(prompt.shouldShow());
    }
}
