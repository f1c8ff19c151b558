package com.oh.app.modules.donepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieTask;
import com.oh.app.R;
import com.oh.app.modules.LottieLoads;
import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.list.DonePageLiteListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.accessibility.Constants;
import nc.renaelcrepus.accessibility.DonePageLauncher;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.ResultPageHelper;
import nc.renaelcrepus.accessibility.SizedItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 69 and 70: the result pages. The size units and titles are hidden strings, so pages show the
 * number only; the recommendation cards are chosen by hidden config names, so their lists stay empty.
 */
@RunWith(RobolectricTestRunner.class)
public class DonePageTest {
    @Rule
    public final LottieLoads lottieLoads = new LottieLoads();

    private static <T extends Activity> T open(Intent intent, Class<T> page) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cleanResultCountsUpTheFreedSizeThenShowsTheList() {
        Activity clean = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DonePageLauncher.launch(clean, new SizedItem(123456789L));
        DonePageLitePreActivity pre = open(shadowOf(clean).getNextStartedActivity(), DonePageLitePreActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("118", text(pre, R.id.sizeText));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(pre.isFinishing());

        DonePageLiteListActivity list = open(shadowOf(pre).getNextStartedActivity(), DonePageLiteListActivity.class);
        assertEquals("118", text(list, R.id.doneSizeText));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void resultPageAfterItsPulsesPromotesOnceThenShowsTheList() {
        Activity scan = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MmkvStore promoteStore = MmkvStore.Companion.create(Constants.FIRST_KEY);
        promoteStore.putBoolean(Constants.SECOND_KEY, false);
        ResultPageHelper.showSafeResult(scan);
        DonePagePreActivity pre = open(shadowOf(scan).getNextStartedActivity(), DonePagePreActivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(pre.isFinishing());
        // The promote page (usage access and overlay not granted) plays a Lottie file whose name is hidden.
        Intent promote = shadowOf(pre).getNextStartedActivity();
        assertEquals(DonePagePromoteActivity.class.getName(), promote.getComponent().getClassName());
        assertTrue(promoteStore.getBoolean(Constants.SECOND_KEY, false));

        ResultPageHelper.showSafeResult(scan);
        DonePagePreActivity again = open(shadowOf(scan).getNextStartedActivity(), DonePagePreActivity.class);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        DonePageListActivity list = open(shadowOf(again).getNextStartedActivity(), DonePageListActivity.class);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * The promote page as DonePageUtils starts it, usage access and overlay not granted, after a tap
     * on its button; its Lottie load (a hidden asset name) is held, so the page stays up for the tap.
     */
    private static ActivityController<DonePagePromoteActivity> promote() {
        Activity scan = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        setUsageAccess(scan, AppOpsManager.MODE_IGNORED);
        Intent intent = new Intent(scan, DonePagePromoteActivity.class);
        intent.putExtra(DonePageUtils.EXTRA_PARAM, new DonePageUtils.DoneParam());
        intent.putExtra(DonePageUtils.EXTRA_SOURCE, "");
        ActivityController<DonePagePromoteActivity> controller = Robolectric.buildActivity(DonePagePromoteActivity.class, intent).setup();
        controller.get().findViewById(com.pandroidh.rscts.boost.zoo.R.id.xn).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());
        return controller;
    }

    private static void setUsageAccess(Activity activity, int mode) {
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    @Test
    public void promoteAsksForUsageAccessThenForOverlay() {
        LottieTask.EXECUTOR = load -> { };
        ActivityController<DonePagePromoteActivity> controller = promote();
        // The user grants usage access in Settings and comes back: the overlay is asked for next.
        setUsageAccess(controller.get(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(controller.get()).getNextStartedActivity().getAction());
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void promotePageClosedWhileInSettingsStopsWatchingForTheGrant() throws Exception {
        LottieTask.EXECUTOR = load -> { };
        ActivityController<DonePagePromoteActivity> controller = promote();
        controller.pause().stop().destroy();
        // Granted after the page is gone: nothing brings the promote page back.
        setUsageAccess(controller.get(), AppOpsManager.MODE_ALLOWED);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void adResultPagesShowTheirHeaderAndClose() {
        Activity clean = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Nothing in the program starts them; started as the list pages are, with DonePageUtils' extras.
        Intent intent = new Intent(clean, DonePageAdActivity.class);
        intent.putExtra(DonePageUtils.EXTRA_PARAM, new DonePageUtils.DoneParam());
        intent.putExtra(DonePageUtils.EXTRA_SOURCE, "");
        DonePageAdActivity ad = open(intent, DonePageAdActivity.class);
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.header_container)).getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, ad.findViewById(R.id.content_container).getAlpha(), 0f);
        ad.findViewById(com.pandroidh.rscts.boost.zoo.R.id.hg).performClick();
        assertTrue(ad.isFinishing());

        DonePageLauncher.pendingData = new SizedItem(123456789L);
        DonePageLiteAdActivity liteAd = open(new Intent(clean, DonePageLiteAdActivity.class), DonePageLiteAdActivity.class);
        assertEquals("118", text(liteAd, R.id.doneSizeText));
        assertNull(shadowOf(liteAd).getNextStartedActivity());
    }
}
