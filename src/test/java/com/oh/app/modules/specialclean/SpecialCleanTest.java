package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.oh.app.R;
import com.oh.app.modules.LottieLoads;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.specialclean.content.WXCleanContentActivity;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.app.view.FlashButton;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.accessibility.CleanConfig;
import nc.renaelcrepus.accessibility.CleanGroupItem;
import nc.renaelcrepus.accessibility.JunkCleaner;
import nc.renaelcrepus.accessibility.JunkDetailFragment;
import nc.renaelcrepus.accessibility.JunkInfoCache;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.ResultPageNavigator;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.SpecialCleanHomeItem;
import nc.renaelcrepus.accessibility.SpecialCleanItem;
import nc.renaelcrepus.accessibility.WeChatCleanCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * Jobs 35-38: the WeChat, QQ and short-video clean with its sections, the image and file detail
 * screens its sections open, and the WeChat teaser that leads to it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialCleanTest {
    @Rule
    public final LottieLoads lottieLoads = new LottieLoads();

    static MainActivity host() {
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /** The clean screen as the given caller's intent starts it; its onCreate stops at the permission request. */
    static SpecialCleanActivity specialClean(Activity caller) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SpecialCleanActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SpecialCleanActivity> controller = Robolectric.buildActivity(SpecialCleanActivity.class, intent);
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::create);
        assertEquals("permission cannot be null or empty", stop.getMessage());
        return controller.get();
    }

    static List<String> sectionTitles(SpecialCleanActivity screen) {
        List<String> titles = new ArrayList<>();
        for (AbstractFlexibleItem<?> item : screen.items) {
            titles.add(item instanceof CleanGroupItem ? ((CleanGroupItem) item).title
                    : item instanceof SpecialCleanItem ? ((SpecialCleanItem) item).title
                    : ((SpecialCleanHomeItem) item).title);
        }
        return titles;
    }

    static AppJunkInfo junk(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[2048]);
        AppJunkInfo junk = new AppJunkInfo();
        junk.path = file.getPath();
        junk.size = file.length();
        junk.lastAccessTime = file.lastModified();
        return junk;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void eachAppCleanShowsItsTitleAndSectionsThenStopsAtThePermissionRequest() {
        MainActivity host = host();
        CleanConfig.instance.launchSpecialClean(host);
        SpecialCleanActivity weChat = specialClean(host);
        assertEquals(0, weChat.cleanType);
        assertEquals(host.getString(R.string.wx_clean_main_toolbar_title), weChat.toolbar.getTitle().toString());
        assertEquals(List.of(host.getString(R.string.wx_clean_safe_clean_subtitle), host.getString(R.string.wx_clean_video_title),
                host.getString(R.string.wx_clean_image_title), host.getString(R.string.wx_clean_audio_title),
                host.getString(R.string.wx_clean_save_file_title), host.getString(R.string.wx_clean_emoji_title)), sectionTitles(weChat));
        assertEquals(host.getString(R.string.wx_clean_main_clean_tip), ((TextView) weChat.findViewById(R.id.tip_label)).getText().toString());
        assertEquals(host.getString(R.string.wx_clean_delete_junk_action, SizeFormatter.INSTANCE.format(0L, true)),
                weChat.bottomButtonLayout.getFlashButton().getText().toString());
        assertFalse(weChat.scanning);
        assertTrue(weChat.junkGroupHeader.items.isEmpty());

        ResultPageNavigator.instance.openSpecialCleanDone(host);
        SpecialCleanActivity qq = specialClean(host);
        assertEquals(host.getString(R.string.special_clean_main_toolbar_title_qq), qq.toolbar.getTitle().toString());
        assertEquals(host.getString(R.string.qq_clean_safe_clean_subtitle), sectionTitles(qq).get(0));
        assertEquals(6, qq.items.size());

        ResultPageNavigator.instance.openSpecialCleanHome(host);
        SpecialCleanActivity shortVideo = specialClean(host);
        assertEquals(host.getString(R.string.special_clean_main_toolbar_title_short_video), shortVideo.toolbar.getTitle().toString());
        assertEquals(List.of(host.getString(R.string.short_video_clean_safe_clean_subtitle)), sectionTitles(shortVideo));
        assertEquals(null, shortVideo.videoSection);
        assertEquals(null, shortVideo.imageSection);
    }

    @Test
    public void scanForAnUnnamedAppFindsNothingAndEndsAtTheTimeout() {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CleanService.class);
        IBinder binder = Robolectric.buildService(CleanService.class, bind).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), CleanService.class), binder);
        List<String> heard = new ArrayList<>();
        // As the WeChat clean (type 0) starts its scan: the app's rule name is hidden (empty), and the
        // clean service takes no scan for an empty name, so nothing is found before the 60 s timeout.
        new JunkCleaner(new Handler(Looper.getMainLooper())).startClean(JunkCleaner.CONFIG_2, new JunkCleaner.InterfaceJunkCleanListener() {
            @Override
            public void onFinished() {
                heard.add("finished");
            }

            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                heard.add(appJunkInfo.path);
            }
        });
        shadowMainLooper().idleFor(Duration.ofSeconds(59));
        assertEquals(List.of(), heard);
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("finished"), heard);
    }

    @Test
    public void imageAndVideoSectionsOpenTheImageDetailWhichClosesAtOnce() throws Exception {
        MainActivity host = host();
        CleanConfig.instance.launchSpecialClean(host);
        SpecialCleanActivity weChat = specialClean(host);
        AppJunkInfo picture = junk("photo.jpg");
        weChat.imageSection.addItem(picture);
        SpecialCleanItem.launchDetail(weChat.imageSection, null);
        // Category, folder and source go under one hidden key; the last, a text, leaves no type.
        ImageDetailActivity images = next(weChat, ImageDetailActivity.class);
        assertTrue(images.isFinishing());
        assertEquals(-1, images.junkType);
        assertEquals(List.of(picture), JunkInfoCache.cachedJunk);

        AppJunkInfo video = junk("clip.mp4");
        weChat.videoSection.addItem(video);
        SpecialCleanHomeItem.openDetail(weChat.videoSection, null);
        ImageDetailActivity videos = next(weChat, ImageDetailActivity.class);
        assertTrue(videos.isFinishing());
        assertEquals(List.of(video), JunkInfoCache.cachedJunk);
    }

    @Test
    public void fileSectionsOpenTheFileDetailWhichClosesAtOnce() throws Exception {
        MainActivity host = host();
        CleanConfig.instance.launchSpecialClean(host);
        SpecialCleanActivity weChat = specialClean(host);
        AppJunkInfo document = junk("report.pdf");
        weChat.saveFileSection.addItem(document);
        SpecialCleanItem.launchDetail(weChat.saveFileSection, null);
        FileDetailActivity files = next(weChat, FileDetailActivity.class);
        assertTrue(files.isFinishing());
        assertEquals(List.of(document), JunkInfoCache.cachedJunk);
        assertTrue(new File(document.path).exists());

        weChat.audioSection.addItem(junk("voice.amr"));
        SpecialCleanItem.launchDetail(weChat.audioSection, null);
        assertTrue(next(weChat, FileDetailActivity.class).isFinishing());
    }

    @Test
    public void weChatTeaserShowsTheStoredSizeAndLeadsToTheAppClean() {
        List<Runnable> animationLoads = new ArrayList<>();
        LottieTask.EXECUTOR = animationLoads::add;
        MainActivity host = host();
        long before = System.currentTimeMillis();
        new WeChatCleanCard("back").perform(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WXCleanContentActivity.class.getName(), intent.getComponent().getClassName());
        WXCleanContentActivity teaser = Robolectric.buildActivity(WXCleanContentActivity.class, intent).setup().get();
        // The stored WeChat junk size shares its (hidden, empty) key with the card's last-shown
        // time, which perform() has just stored: the teaser shows that time as a size.
        long shown = MmkvStore.Companion.create(CleanConfig.stringConst1).getLong(CleanConfig.stringConst2, 0L);
        assertTrue(shown >= before);
        assertEquals(teaser.getString(R.string.wx_cleaner_activity_content_title, SizeFormatter.INSTANCE.format(shown, false)),
                ((TextView) teaser.findViewById(com.pandroidh.rscts.boost.zoo.R.id.title_text)).getText().toString());

        teaser.findViewById(com.pandroidh.rscts.boost.zoo.R.id.action_button).performClick();
        assertTrue(teaser.isFinishing());
        // The teaser's start copies its referrer text ("back") under the same empty key as the
        // clean type 0, so the clean screen finds no type and opens as the QQ clean (its default).
        SpecialCleanActivity clean = specialClean(teaser);
        assertEquals(1, clean.cleanType);
        assertEquals(teaser.getString(R.string.special_clean_main_toolbar_title_qq), clean.toolbar.getTitle().toString());

        // The animation's asset name is hidden: once loaded, Lottie's failure stops the screen.
        assertEquals(1, animationLoads.size());
        animationLoads.get(0).run();
        IllegalStateException stop = assertThrows(IllegalStateException.class, () -> shadowMainLooper().idle());
        assertEquals("Unable to parse composition", stop.getMessage());
    }

    @Test
    public void teaserTurnedSidewaysDrawsItsShiningButton() {
        LottieTask.EXECUTOR = load -> { };
        ActivityController<WXCleanContentActivity> teaser = teaser();
        int upright = teaser.get().getResources().getDisplayMetrics().widthPixels;
        // Turned to landscape, the shining button is wider than the screen was upright.
        RuntimeEnvironment.setQualifiers("+land");
        teaser.recreate();
        FlashButton button = teaser.get().findViewById(com.pandroidh.rscts.boost.zoo.R.id.action_button);
        assertTrue(button.running);
        assertTrue(button.getWidth() > upright);
        button.draw(new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(null, button.shineMask);
    }

    /**
     * The teaser's shining button, started as the teaser starts it; on a plain screen, as the teaser's own start
     * would leave its held-back Lottie load cached for the load a later test counts.
     */
    private static FlashButton shiningButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setContentView(R.layout.content_for_activity_wx_clean_warning_style);
        shadowMainLooper().idle();
        FlashButton button = host.findViewById(com.pandroidh.rscts.boost.zoo.R.id.action_button);
        button.startShine();
        return button;
    }

    @Test
    public void shineRestsWhileItsButtonIsOffTheWindow() {
        FlashButton button = shiningButton();
        float start = button.shineOffset;
        ViewGroup parent = (ViewGroup) button.getParent();
        int index = parent.indexOfChild(button);
        parent.removeView(button);
        shadowMainLooper().idle();
        assertEquals(start, button.shineOffset, 0f);

        parent.addView(button, index);
        shadowMainLooper().idle();
        assertNotEquals(start, button.shineOffset, 0f);
    }

    @Test
    public void shineStoppedAndStartedWithinOneSweepLeavesOneLoop() {
        FlashButton button = shiningButton();
        float start = button.shineOffset;
        // What the bottom buttons do when their selection empties and fills again (BottomButtonLayout.refreshState).
        button.running = false;
        button.startShine();
        ((ViewGroup) button.getParent()).removeView(button);
        shadowMainLooper().idle();
        assertEquals(start, button.shineOffset, 0f);
    }

    @Test
    public void imageDetailListShowsItsFourSectionsOnceAfterItsViewIsRecreated() throws Exception {
        LottieTask.EXECUTOR = load -> { };
        WXCleanContentActivity page = teaser().get();
        JunkDetailFragment detail = new JunkDetailFragment();
        detail.setJunkData(0, List.of(junk("photo.jpg")));
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        // back from the back stack: the view goes and comes again
        page.getSupportFragmentManager().beginTransaction().detach(detail).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(detail).commitNow();
        assertEquals(4, detail.sections.size());
    }

    /** The WeChat teaser as the home card opens it (Lottie's loads are to be held back by the caller). */
    private ActivityController<WXCleanContentActivity> teaser() {
        MainActivity host = host();
        new WeChatCleanCard("back").perform(host);
        return Robolectric.buildActivity(WXCleanContentActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }
}
