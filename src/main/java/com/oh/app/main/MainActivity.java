/*
 * Hosts the app's four-tab main screen and its exit flow. onCreate reuses or creates one fragment
 * per tab in the shared fragments array, which TabPagerAdapter pages through, and
 * TabSelectionListener keeps each tab view's selected look in step with the pager. Incoming
 * intents go through handleIntent, which may run one queued Task under a time and daily cap, or
 * else forward to EnterActivity or ShortcutRouter. Back presses follow a two-press pattern: the
 * first may perform one queued NamedAction under a similar cap or show a tip toast, and a second
 * press within two seconds starts the fading exit overlay that finishes the activity.
 */
package com.oh.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.accessibility.AcquireFragment;
import nc.renaelcrepus.accessibility.Analytics;
import android.view.ViewPropertyAnimator;
import nc.renaelcrepus.accessibility.AppStrings;
import androidx.fragment.app.Fragment;
import nc.renaelcrepus.accessibility.BaseJunkApplication;
import nc.renaelcrepus.accessibility.CipherUtils;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.ComponentRegistry;
import nc.renaelcrepus.accessibility.ConditionalFileAction;
import nc.renaelcrepus.accessibility.Constants2;
import nc.renaelcrepus.accessibility.ContainerFragment;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.EnterRedirectCallbacks;
import nc.renaelcrepus.accessibility.EventTracker;
import nc.renaelcrepus.accessibility.ExternalAlertUtils;
import kotlin.jvm.functions.Function4;
import nc.renaelcrepus.accessibility.GraphicsConfig;
import nc.renaelcrepus.accessibility.GraphicsHost;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.LoggingTransferListener;
import nc.renaelcrepus.accessibility.MainHomeFragment;
import nc.renaelcrepus.accessibility.MainTabView;
import nc.renaelcrepus.accessibility.NamedAction;
import nc.renaelcrepus.accessibility.NetworkUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.RecycleBinFragment;
import nc.renaelcrepus.accessibility.RemoteConfig;
import nc.renaelcrepus.accessibility.ShortcutRouter;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.Task;
import nc.renaelcrepus.accessibility.TouchBlocker;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.UpdateDownloader;
import nc.renaelcrepus.accessibility.UpdateInstaller;

import org.json.JSONObject;

public final class MainActivity extends DialogBaseActivity {

    /**
     * Set by the first back press that shows the tip toast and cleared two seconds later by
     * resetBackTipFlag; while true, the next back press exits instead of showing the tip again.
     */
    public boolean backTipShown;

    /**
     * Tab fragments keyed by page position 0 to 3, filled in onCreate and read by TabPagerAdapter
     * for both its items and its count.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Main-thread handler for the delayed tip reset and the delayed finish; both posts hold a
     * reference to this activity until they run.
     */
    public final Handler handler = new Handler();

    /**
     * Kept so the tip toast can be cancelled once the user confirms exit.
     */
    public Toast backToast;
    /**
     * Set in onCreate; startIntro throws if it is still null, so startIntro must not run before
     * onCreate.
     */
    public Dimens systemUiHelper;
    /**
     * Guards startIntro so the overlay views are added and the finish is scheduled at most once.
     */
    public boolean introStarted;
    /**
     * Once true, every later back press returns immediately while the exit animation runs.
     */
    public boolean isExiting;
    /**
     * Backing map for findCachedViewById; only non-null views are stored in it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Returns true for every event, so when used as a touch listener it consumes all touches on
     * the view.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Runs two seconds after the tip toast; clearing the flag means a back press after that window
     * counts as a first press again.
     */
    public static final void resetBackTipFlag(MainActivity mainActivity) {
        Preconditions.checkParameterIsNotNull(mainActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainActivity.backTipShown = false;
    }

    /**
     * Posted by startIntro to end the activity 1800 ms after the exit overlay starts fading in.
     */
    public static final void finishDelayed(MainActivity mainActivity) {
        Preconditions.checkParameterIsNotNull(mainActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // The helper makes the status bar transparent and adds a dim overlay; startIntro later
        // removes the view tagged with Dimens.shadowTag from the content view.
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();
        systemUiHelper = helper;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkNotNull(fragmentManager,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After a configuration change or process restore, the FragmentManager may still hold the
        // earlier fragments under their tags, so those are reused and a new instance is made only
        // when the lookup returns null.
        MainHomeFragment mainHomeFragment =
                (MainHomeFragment) fragmentManager.findFragmentByTag(StringDecoder
                        .decode(new byte[]{}, new byte[]{}));
        fragments.put(0, mainHomeFragment == null ? new MainHomeFragment() : mainHomeFragment);
        AcquireFragment acquireFragment = (AcquireFragment) fragmentManager
                .findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(1, acquireFragment == null ? new AcquireFragment() : acquireFragment);
        ContainerFragment containerFragment = (ContainerFragment) fragmentManager
                .findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(2, containerFragment == null ? new ContainerFragment() : containerFragment);
        RecycleBinFragment recycleBinFragment = (RecycleBinFragment) fragmentManager
                .findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(3, recycleBinFragment == null ? new RecycleBinFragment() : recycleBinFragment);
        // The adapter reads the fragments array directly, so every slot must be filled before the
        // pager is given the adapter.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(fragmentManager, this);
        ViewPager viewPager = (ViewPager) findCachedViewById(R.id.viewPager);
        viewPager.setAdapter(tabPagerAdapter);
        // With four pages, a limit of 3 keeps every tab's fragment alive beside the visible one,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        ((TabLayout) findCachedViewById(R.id.tabLayout))
                .setupWithViewPager((ViewPager) findCachedViewById(R.id.viewPager));
        // setupWithViewPager makes one tab per adapter page, so this count follows the fragments
        // array, four here.
        int tabCount =
                ((TabLayout) findCachedViewById(R.id.tabLayout)).getTabCount();
        int index = 0;
        while (index < tabCount) {
            int nextIndex = index + 1;
            TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tabLayout)).getTabAt(index);
            if (tab != null) {
                // Each tab gets its own MainTabView with normal and selected icons plus a title;
                // only index 0, the home tab, starts as selected, matching the pager's first page.
                MainTabView tabView = new MainTabView(this, null, 0, 6);
                // Indexes 1, 2 and 3 choose the sleep, calendar and tools resources; an index
                // above 3 would still get a MainTabView, just with no icons or title set.
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index == 3) {
                                tabView.setTabIconRes(R.drawable.svg_tab_tools_normal);
                                tabView.setSelectedTabIconRes(R.drawable.svg_tab_tools_seleted);
                                String title = getString(R.string.main_tab_tools_title);
                                String checkMessage = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                                Preconditions.checkNotNull(title, checkMessage);
                                tabView.setTitle(title);
                                tabView.setUserSelected(false);
                            }
                        } else {
                            tabView.setTabIconRes(R.drawable.svg_tab_calendar_normal);
                            tabView.setSelectedTabIconRes(R.drawable.svg_tab_calendar_selected);
                            String title = getString(R.string.main_tab_calendar_title);
                            String checkMessage = StringDecoder
                                    .decode(new byte[]{},
                                            new byte[]{});
                            Preconditions.checkNotNull(title, checkMessage);
                            tabView.setTitle(title);
                            tabView.setUserSelected(false);
                        }
                    } else {
                        tabView.setTabIconRes(R.drawable.svg_tab_sleep_normal);
                        tabView.setSelectedTabIconRes(R.drawable.svg_tab_sleep_selected);
                        String title = getString(R.string.main_tab_sleep_title);
                        String checkMessage = StringDecoder
                                .decode(new byte[]{},
                                        new byte[]{});
                        Preconditions.checkNotNull(title, checkMessage);
                        tabView.setTitle(title);
                        tabView.setUserSelected(false);
                    }
                } else {
                    tabView.setTabIconRes(R.drawable.png_main_home_unselect);
                    tabView.setSelectedTabIconRes(R.drawable.png_main_home_select);
                    String title = getString(R.string.main_tab_home_title);
                    Preconditions.checkNotNull(title,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                    tabView.setTitle(title);
                    tabView.setUserSelected(true);
                }
                // TabSelectionListener casts this custom view to MainTabView and throws if it is
                // missing, so every tab must have one.
                tab.setCustomView(tabView);
            }
            index = nextIndex;
        }
        TabLayout tabLayout = (TabLayout) findCachedViewById(R.id.tabLayout);
        TabSelectionListener tabSelectionListener = new TabSelectionListener();
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        // Passes true so a launch intent without the routing extra is forwarded to EnterActivity;
        // later intents arriving through onNewIntent pass false instead.
        handleIntent(getIntent(), true);
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        Intent intent = getIntent();
        Preconditions.checkNotNull(intent,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));

        CollectionUtils.extractIntentData(intent);
        Analytics.init();
        new EnterRedirectCallbacks(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Update check flow: if no check was recorded today and the network is up,
        // UpdateDownloader is asked to check, and this callback shows the install prompt.
        UpdateDownloader updateDownloader = UpdateDownloader.INSTANCE;
        final class UpdatePromptCallback extends Lambda implements Function4 {

            @Override
            public Object invoke(Object urlArg, Object fileArg, Object versionArg, Object notesArg) {
                String updateUrl = (String) urlArg;
                File targetFile = (File) fileArg;
                int versionCode = ((Number) versionArg).intValue();
                String releaseNotes = (String) notesArg;
                Preconditions.checkParameterIsNotNull(updateUrl,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));

                Preconditions.checkParameterIsNotNull(targetFile,
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                Preconditions.checkParameterIsNotNull(releaseNotes,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The download may finish after the user has left, so no dialog is shown on an
                // activity that is already finishing.
                if (!MainActivity.this.isFinishing()) {
                    UpdateInstaller.INSTANCE.showUpdateAlert(MainActivity.this, updateUrl, targetFile, versionCode, releaseNotes);
                }
                return Unit.INSTANCE;
            }

            UpdatePromptCallback() {
                super(4);
            }
        }

        UpdatePromptCallback updatePromptCallback = new UpdatePromptCallback();
        if (updateDownloader == null) {
            throw null;
        }

        Preconditions.checkParameterIsNotNull(updatePromptCallback,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A stored value of 0 means no check has been recorded, which leaves isCheckedToday false,
        // so the check runs.
        long lastUpdateCheck = UpdateDownloader.preferences.getLong(UpdateDownloader.logTag, 0L);
        boolean isCheckedToday = false;
        if (!(lastUpdateCheck == 0)) {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(new Date(System.currentTimeMillis()));
            Calendar targetCalendar = Calendar.getInstance();
            targetCalendar.setTime(new Date(lastUpdateCheck));
            // Same year and same day of year counts as today: a check at 23:50 followed by a start
            // at 00:10 falls on different days, so a new check runs.
            isCheckedToday = currentCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
                    && currentCalendar.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR);
        }
        if (!isCheckedToday) {
            Context appContext = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(appContext,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            if (NetworkUtils.isNetworkConnected(appContext)) {
                updateDownloader.checkForUpdate(new ConditionalFileAction(updatePromptCallback));
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void startIntro() {
        if (introStarted) {
            return;
        }
        introStarted = true;
        // White full-screen layer that swallows touches while the exit animation plays
        View introView = new View(this);
        introView.setBackgroundColor(-1);
        introView.setOnTouchListener(TouchBlocker.LISTENER);
        // In ConstraintLayout, a size of 0 with all four edges tied to the parent stretches the
        // layer over the whole root.
        ConstraintLayout.LayoutParams overlayParams = new ConstraintLayout.LayoutParams(0, 0);
        overlayParams.leftToLeft = 0;
        overlayParams.topToTop = 0;
        overlayParams.rightToRight = 0;
        overlayParams.bottomToBottom = 0;
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).addView(introView, overlayParams);
        GraphicsHost graphicsHost = new GraphicsHost(this, new GraphicsConfig());
        // A SurfaceView is drawn in its own window layer, so its surface format is changed and it
        // is put on top, or it could end up hidden behind the white layer.
        if (graphicsHost.graphics.view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) graphicsHost.graphics.view;
            surfaceView.getHolder().setFormat(-2);
            surfaceView.setZOrderOnTop(true);
        }
        View graphicsView = graphicsHost.graphics.view;
        Preconditions.checkNotNull(graphicsView, "graphics.view");
        // The graphics view wraps its own size, is centered horizontally, and with a vertical bias
        // of 0.4 sits slightly above the middle of the screen.
        ConstraintLayout.LayoutParams graphicsParams =
                new ConstraintLayout.LayoutParams(-2,
                        -2);
        graphicsParams.leftToLeft = 0;
        graphicsParams.topToTop = 0;
        graphicsParams.rightToRight = 0;
        graphicsParams.bottomToBottom = 0;
        graphicsParams.verticalBias = 0.4f;
        ((ConstraintLayout) findCachedViewById(R.id.rootView)).addView(graphicsView, graphicsParams);
        // Both views start fully transparent so the animations below fade them in from nothing.
        introView.setAlpha(0.0f);
        graphicsView.setAlpha(0.0f);
        Dimens dimens = systemUiHelper;
        if (dimens == null) {
            Preconditions.throwUninitialized(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The dim shadow view added in onCreate is removed so it does not darken the white exit
        // layer.
        ViewGroup viewGroup = (ViewGroup) dimens.activity.findViewById(android.R.id.content);
        if (!(viewGroup == null)) {
            View findViewWithTag = viewGroup.findViewWithTag(Dimens.shadowTag);
            if (!(findViewWithTag == null)) {
                viewGroup.removeView(findViewWithTag);
            }
        }
        ViewPropertyAnimator animatorBuilder = introView.animate();
        animatorBuilder.alpha(1.0f);
        animatorBuilder.setDuration(200L);
        animatorBuilder.start();
        ViewPropertyAnimator animatorBuilder2 = graphicsView.animate();
        animatorBuilder2.alpha(1.0f);
        animatorBuilder2.setDuration(200L);
        animatorBuilder2.start();
        // The 1800 ms delay lets both 200 ms fades finish and the graphics show before the
        // activity closes.
        handler.postDelayed(() -> {
            MainActivity.finishDelayed(MainActivity.this);
        }, 1800L);
    }

    @Override
    public void onBackPressed() {
        try {
            if (this.isExiting) {
                return;
            }
            // Second press while the tip is still showing: the tip is cancelled and the exit path
            // begins.
            if (this.backTipShown) {
                Toast toast = this.backToast;
                if (toast != null) {
                    toast.cancel();
                }
                this.isExiting = true;
                // Six strings are assembled for the remote boolean lookup; slot 3 holds the value
                // read from the AppStrings config, or its default.
                String[] keyArray = new String[6];
                keyArray[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
                keyArray[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
                keyArray[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (AppStrings.INSTANCE == null) {
                    throw null;
                }
                String primaryKey = AppStrings.primaryKey;
                String storedValue;
                // With no primary key set there is nothing to look up, so slot 3 falls back to
                // AppStrings.defaultValue.
                if (TextUtils.isEmpty(primaryKey)) {
                    storedValue = null;
                } else {
                    // The config is loaded only while the values map is empty; after the first
                    // load the map is never empty, so later presses reuse the cached values.
                    if (AppStrings.values.isEmpty()) {
                        Context context = BaseJunkApplication.appContext;
                        Preconditions.checkNotNull(context,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String configPath = Preconditions.log(context.getFilesDir().getAbsolutePath(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        File file = new File(configPath);
                        // Copy the bundled config out of the installed APK on first use
                        if (!file.exists()) {
                            // The target file is created before the copy, so if no archive entry
                            // matches, an empty file is left behind.
                            String targetPath = Preconditions.log(context.getFilesDir().getAbsolutePath(),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            File targetFile = new File(targetPath);
                            if (!targetFile.exists()) {
                                targetFile.createNewFile();
                            }
                            try {
                                // The installed APK is a zip archive, so its entries are scanned
                                // for the first name with the expected suffix.
                                String sourceDir = context.getApplicationInfo().sourceDir;
                                ZipFile zipFile = new ZipFile(sourceDir);
                                Enumeration enumeration = zipFile.entries();
                                Preconditions.checkNotNull(enumeration,
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                while (enumeration.hasMoreElements()) {
                                    Object element = enumeration.nextElement();
                                    if (element == null) {
                                        String message = StringDecoder.decode(new byte[]{},
                                                new byte[]{});
                                        throw new NullPointerException(message);
                                    }
                                    ZipEntry entry = (ZipEntry) element;
                                    String name = entry.getName();
                                    Preconditions.checkNotNull(name,
                                            StringDecoder.decode(new byte[]{},
                                                    new byte[]{}));
                                    if (StringUtils.endsWith(name,
                                            StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                        // Only a non-empty entry is copied, but the loop stops at
                                        // the first matching name either way.
                                        if (entry.getSize() > 0L) {
                                            InputStream inputStream = zipFile.getInputStream(entry);
                                            FileOutputStream outputStream = new FileOutputStream(targetFile);
                                            while (true) {
                                                // Copies one byte per call, which is slow for large
                                                // entries but needs no buffer handling.
                                                int read = inputStream.read();
                                                if (read == -1) {
                                                    break;
                                                }
                                                outputStream.write(read);
                                            }
                                            inputStream.close();
                                            outputStream.close();
                                        }
                                        break;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // The fallback content is used unless the decrypted file yields non-empty
                        // text.
                        String content = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        try {
                            // The file contents are decrypted as a stream before being read as
                            // text, so the data on disk is not plain JSON.
                            FileInputStream fileStream = new FileInputStream(file);
                            InputStream decryptedStream = CipherUtils.decryptStream(StringDecoder.decode(new byte[]{}, new byte[]{}), fileStream);
                            Preconditions.checkNotNull(decryptedStream,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            InputStreamReader streamReader = new InputStreamReader(decryptedStream);
                            reader = new BufferedReader(streamReader);
                            String text = CollectionUtils.readText(reader);
                            Preconditions.log(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), text);
                            if (!TextUtils.isEmpty(text)) {
                                content = text;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Throwable closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                        }
                        // A missing primary key is ignored on its own, but a missing secondary key
                        // or unreadable JSON skips the rest without raising an error.
                        try {
                            JSONObject object = new JSONObject(content);
                            try {
                                AppStrings.values.put(AppStrings.primaryKey, object.getString(AppStrings.primaryKey));
                            } catch (Throwable ignored) {
                            }
                            AppStrings.values.put(AppStrings.secondaryKey, object.getString(AppStrings.secondaryKey));
                        } catch (Throwable ignored) {
                        }
                        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), AppStrings.values);
                        // If nothing loaded, a null entry is stored for the primary key so the map
                        // is no longer empty and the file is not parsed again on every press.
                        if (AppStrings.values.isEmpty()) {
                            AppStrings.values.put(primaryKey, null);
                        }
                    }
                    storedValue = AppStrings.values.get(primaryKey);
                }
                // A null value, whether never loaded or stored as null above, falls back to
                // AppStrings.defaultValue.
                keyArray[3] = storedValue == null ? AppStrings.defaultValue : storedValue;
                keyArray[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
                keyArray[5] = StringDecoder.decode(new byte[]{}, new byte[]{});

                // Both outcomes of the remote flag start the same exit overlay.
                if (RemoteConfig.getBoolean(true, keyArray)) {
                    startIntro();
                } else {
                    startIntro();
                }
            } else {
                if (EventTracker.INSTANCE == null) {
                    throw null;
                }
                Preconditions.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The time of the last performed action and a per-day count in EventTracker.store
                // decide whether another one may run.
                long lastShowTime = EventTracker.store.getLong(EventTracker.PARAM_ACTION, 0L);
                boolean canShow;
                // At least four hours since the last action, at most two per day
                if (System.currentTimeMillis() - lastShowTime > 14400000L) {
                    long currentTimestamp = System.currentTimeMillis();
                    Calendar currentCal = Calendar.getInstance();
                    currentCal.setTimeInMillis(currentTimestamp);
                    Calendar lastCal = Calendar.getInstance();
                    lastCal.setTimeInMillis(lastShowTime);
                    // A new calendar day resets the daily count to 0. Example: with the last
                    // action at 09:00 and a count of 1, a press at 14:00 is over four hours later
                    // and under the cap, so it may run; the count then reaches 2 and a press at
                    // 19:00 that day is refused.
                    if (!(currentCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) && currentCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH)
                            && currentCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(Calendar.DAY_OF_MONTH))) {
                        EventTracker.store.putInt(EventTracker.PARAM_SOURCE, 0);
                        canShow = true;
                    } else if (EventTracker.store.getInt(EventTracker.PARAM_SOURCE, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    canShow = false;
                }
                boolean actionShown;
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    actionShown = false;
                } else {
                    // Each allowed press takes at most one action off the queue; an empty queue
                    // falls through to the back tip.
                    NamedAction namedAction = EventTracker.pendingActions.poll();
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            namedAction == null ? null : namedAction.getTitle());
                    if (namedAction != null) {
                        namedAction.perform(this);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        MmkvStore preferences = EventTracker.store;
                        String countKey = EventTracker.PARAM_SOURCE;
                        // The count and timestamp are updated only after an action is performed,
                        // so refused or empty attempts do not use up the daily allowance.
                        preferences.putInt(countKey, preferences.getInt(countKey, 0) + 1);
                        EventTracker.store.putLong(EventTracker.PARAM_ACTION, System.currentTimeMillis());
                        if (namedAction.describe().length() > 0) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            namedAction.getSummary();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            namedAction.describe();
                            Analytics.init();
                        } else {
                            Analytics.logDebug(StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + namedAction.getSummary()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        actionShown = true;
                    } else {
                        actionShown = false;
                    }
                }
                // A press that performed an action neither shows the tip nor arms the exit, so the
                // user must press again.
                if (actionShown) {
                    return;
                }
                this.backTipShown = true;
                // Duration 0 is Toast.LENGTH_SHORT; the two-second reset below sets how long a
                // second press counts as confirming exit.
                Toast toast = Toast.makeText(this, R.string.main_back_tip, 0);
                this.backToast = toast;
                if (toast != null) {
                    toast.show();
                }
                this.handler.postDelayed(() -> {
                    MainActivity.resetBackTipFlag(MainActivity.this);
                }, 2000L);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Routes an intent: without the routing extra it may run one queued Task and then stops; with
     * the extra it logs analytics, passes the intent to ExternalAlertUtils, then forwards to
     * EnterActivity when launchEntry is true or to ShortcutRouter otherwise.
     */
    public final void handleIntent(Intent intent, boolean launchEntry) {
        if (intent == null) {
            return;
        }
        boolean noExtra = TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (noExtra) {
            if (ComponentRegistry.INSTANCE == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            MmkvStore sharedStore = ComponentRegistry.sharedStore;
            String secondaryKey = ComponentRegistry.secondaryKey;
            // The stored launch count is raised before it is read again below, so on the first
            // launch the value read back is 1.
            int launchCount = sharedStore.getInt(secondaryKey, 0);
            boolean isTaskMode = true;
            sharedStore.putInt(secondaryKey, launchCount + 1);
            if (ComponentRegistry.INSTANCE == null) {
                throw null;
            }
            Preconditions.checkParameterIsNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Nothing on the very first launch
            if (ComponentRegistry.sharedStore.getInt(ComponentRegistry.secondaryKey, 0) <= 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // The same gate as the back-press actions: more than four hours since the last
                // task, a count reset on each new calendar day, and at most two tasks per day.
                long lastTaskTs = ComponentRegistry.sharedStore.getLong(ComponentRegistry.tertiaryKey, 0L);
                if (System.currentTimeMillis() - lastTaskTs <= 14400000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    isTaskMode = false;
                } else {
                    long currentTimestamp = System.currentTimeMillis();
                    Calendar currentCal = Calendar.getInstance();
                    currentCal.setTimeInMillis(currentTimestamp);
                    Calendar lastCal = Calendar.getInstance();
                    lastCal.setTimeInMillis(lastTaskTs);
                    if (!(currentCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) && currentCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH)
                            && currentCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(Calendar.DAY_OF_MONTH))) {
                        ComponentRegistry.sharedStore.putInt(ComponentRegistry.quaternaryKey, 0);
                    } else if (ComponentRegistry.sharedStore.getInt(ComponentRegistry.quaternaryKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                        isTaskMode = false;
                    }
                }
                if (!isTaskMode) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                } else {
                    // At most one queued task runs per qualifying intent; its count and timestamp
                    // are recorded only if one was actually taken.
                    Task task = ComponentRegistry.registry.poll();
                    Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            task != null ? task.getTitle() : null);
                    if (task != null) {
                        task.process(this, new LoggingTransferListener());
                        MmkvStore sharedStore2 = ComponentRegistry.sharedStore;
                        String quaternaryKey = ComponentRegistry.quaternaryKey;
                        sharedStore2.putInt(quaternaryKey, sharedStore2.getInt(quaternaryKey, 0) + 1);
                        ComponentRegistry.sharedStore.putLong(ComponentRegistry.tertiaryKey, System.currentTimeMillis());
                        Analytics.logDebug(StringDecoder.decode(new byte[]{},
                                new byte[]{}) + task.getSummary()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                }
            }
            // Intents without the extra never reach EnterActivity or ShortcutRouter.
            return;
        }
        if (Constants2.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkParameterIsNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Preconditions.checkFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.extractIntentData(intent))) {
            String value = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (value != null) {
                String type;
                // A string switch: the hash picks a candidate case and equals confirms it, so a
                // value with a matching hash but different text logs nothing.
                switch (value.hashCode()) {
                    case -1537940312:
                        if (value.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    case -1235216638:
                        if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    case -887595327:
                        if (value.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    case -431309474:
                        if (value.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    case -95324997:
                        if (value.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    case 56081416:
                        if (value.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            type = StringDecoder.decode(new byte[]{}, new byte[]{});
                            Analytics.logDebug(type);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        ExternalAlertUtils.handleIntent(intent);
        if (launchEntry) {
            // The original intent travels as an extra so EnterActivity can still read it; the
            // transition is disabled so the hand-off shows no animation.
            Intent forwardIntent = new Intent(this, EnterActivity.class);
            forwardIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
            forwardIntent.putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            forwardIntent.addFlags(872415232);
            startActivity(forwardIntent);
            overridePendingTransition(0, 0);
            return;
        }
        ShortcutRouter.handleIntent(this, intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkParameterIsNotNull(intent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    /**
     * Looks up a view once by id and caches it; a missing view returns null and is not cached, so
     * a later call tries again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;

        View cachedView = map.get(id);
        View cachedView2 = cachedView;

        if (cachedView == null) {
            View viewById = findViewById(id);
            if (viewById == null) {
                return null;
            }
            View view = viewById;
            map.put(id, view);
            cachedView2 = view;
        }
        return cachedView2;
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape a method that does not declare it;
     * the declared return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
