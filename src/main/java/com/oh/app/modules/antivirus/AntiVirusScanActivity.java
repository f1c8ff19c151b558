/*
 * Shows an animated device scan while SecurityScanManager checks installed apps. onCreate
 * registers a listener and starts the scan, either on a new thread or through a bound
 * SecurityService. onStart posts playIntroAnimations, which builds one AnimatorSet of row,
 * scan-line and percentage animators from the create* helpers and the static update* callbacks.
 * Scan results collected in foundApps feed startScanAnimations, which finishes the last row and
 * the percentage from where the intro stopped. navigateToResult then opens the detail screen or
 * the done page. The static ScanCounter count, the AtomicBoolean flags and scanProgress carry
 * state between these steps.
 */
package com.oh.app.modules.antivirus;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.SecurityService;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.antivirus.view.AntivirusTickView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.accessibility.CallAssistantManager;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.AntiVirusAnimatorListener;
import nc.renaelcrepus.accessibility.AntiVirusAnimatorListener2;
import nc.renaelcrepus.accessibility.ScanAnimationListener;
import nc.renaelcrepus.accessibility.AntiVirusAnimationListener;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.InterpolatorFactory;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.PrefsStore;
import nc.renaelcrepus.accessibility.ResultPageHelper;
import nc.renaelcrepus.accessibility.AntiVirusAnimatorListener3;
import nc.renaelcrepus.accessibility.ScanCounter;
import nc.renaelcrepus.accessibility.ScanPrefs;
import nc.renaelcrepus.accessibility.ScanProgressListener;
import nc.renaelcrepus.accessibility.ScanRunnables;
import nc.renaelcrepus.accessibility.ScanStateHolder;
import nc.renaelcrepus.accessibility.SecurityScanManager;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.SubScanFadeListener;
import nc.renaelcrepus.accessibility.SummaryItem;
import nc.renaelcrepus.accessibility.Utils;

/**
 * Also serves as the ScanStateHolder, whose exiting flag is stored in callbackFlag; showExitDialog
 * hands the activity itself to the summary dialog.
 */
public final class AntiVirusScanActivity extends DialogBaseActivity implements ScanStateHolder {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps layout ids to views for findCachedView. Only ids that were actually found are stored,
     * so the map never holds null values.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * dimAlpha and maxAlpha bound every shield dot's alpha in updateShieldDotAlpha, which moves
     * each dot between 0.4 and 1.0.
     */
    public final float dimAlpha = 0.4f;
    public final float maxAlpha = 1.0f;
    /**
     * Loop ticks in each of the four dot phases, so one full dot cycle spans 4 × 280 = 1120 ticks
     * of the loop animator.
     */
    public final int stepSize = 280;
    /**
     * Endless reversing 0..5000 animator that drives updateShieldDots. startLoopingProgress
     * creates and starts it, and onStop cancels it.
     */
    public ValueAnimator loopAnimator;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * True until the first danger-icon animation ends. While true, animateDangerIcon also blends
     * the screen backgrounds from green to red, and callers check it before starting another
     * danger animation.
     */
    public AtomicBoolean colorPending = new AtomicBoolean(true);
    /**
     * The intro timeline built and started in playIntroAnimations; onStop cancels it.
     */
    public AnimatorSet mainAnimatorSet;
    /**
     * Set once a scan result lists at least one app; it decides tick or danger icon for the virus
     * row.
     */
    public boolean hasThreats;
    /**
     * Percent shown by the intro counter. playIntroAnimations presets it to the 78 end value, then
     * each frame overwrites it with the shown number, and startScanAnimations continues from it to
     * 100.
     */
    public int scanProgress;
    /**
     * Apps reported by the scan, appended on every onScanResult call and handed to the detail
     * screen through ScanCounter.apps.
     */
    public final ArrayList<OHAVLAppInfo> foundApps = new ArrayList<>();
    /**
     * When it exists but is not running, a late scan result returns without starting anything;
     * when it is running, it is cancelled first. onStop cancels it as well.
     */
    public ValueAnimator pendingAnimator;
    /**
     * Set when the scan finishes, fails or crashes, when binding throws, or when results arrive
     * before uiReady is set.
     */
    public final AtomicBoolean scanComplete = new AtomicBoolean(false);
    /**
     * Read by onScanResult: when true, results start startScanAnimations on the UI thread at once;
     * otherwise only scanComplete is set.
     */
    public final AtomicBoolean uiReady = new AtomicBoolean(false);
    /**
     * Wall-clock time taken when the intro starts; navigateToResult subtracts it to record the
     * scan duration.
     */
    public long scanStartTime;
    /**
     * Progress fraction where the virus row's completion animator begins, matching the 0.5 end
     * value of that row's intro animator.
     */
    public float startProgress = 0.5f;
    public boolean callbackFlag;
    /**
     * Set in onStart and cleared in onStop. startScanAnimations and navigateToResult do nothing
     * while it is false.
     */
    public boolean isResumed;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing extra counts as an empty string. One specific value selects a second extra,
        // and either of two values of that second extra calls Utils.stopService() before the
        // screen is built.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String extraValue = "";
        if (Preconditions.isEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra2 != null) {
                extraValue = stringExtra2;
            }
            if (Preconditions.isEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Utils.stopService();
            } else if (Preconditions.isEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Utils.stopService();
            }
        }
        // When ScanPrefs reports the stored scan as not expired, ResultPageHelper.showSafeResult
        // receives the activity; the rest of onCreate runs in either case.
        if (!ScanPrefs.isScanExpired()) {
            ResultPageHelper.showSafeResult(this);
        }
        setContentView(R.layout.activity_antivirus_scan);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        ViewGroup viewGroup = (ConstraintLayout) findCachedView(R.id.scanRootView);
        Dimens.Companion companion2 = Dimens.Companion;
        // Pads the root view by the status bar height, matching the transparent status bar set up
        // just above.
        viewGroup.setPadding(0, Dimens.statusBarHeight, 0, 0);
        SecurityScanManager securityScanManager = SecurityScanManager.INSTANCE;
        // Scan callbacks. Only onScanResult touches views or animators, and it switches to the UI
        // thread first; the other outcomes only log or set scanComplete.
        SecurityScanManager.Listener listener = new SecurityScanManager.Listener() {
            @Override
            public void onScanStarted() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.getErrorMessage());
            }

            @Override
            public void onItemScanned(String packageName, String label) {
                // Both arguments are only null-checked and logged; a single scanned item changes
                // no state here.
                Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.getErrorMessage());
            }

            @Override
            public void onScanResult(List<OHAVLAppInfo> results) {
                Preconditions.checkParameterNotNull(results, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), results);
                // Results are copied and appended, so several calls add up; duplicate entries are
                // not filtered.
                AntiVirusScanActivity.this.foundApps.addAll(new ArrayList(results));
                if (AntiVirusScanActivity.this.uiReady.get()) {
                    AntiVirusScanActivity antiVirusScanActivity = AntiVirusScanActivity.this;
                    // Views and animators must be handled on the UI thread, and this callback may
                    // arrive on another thread, such as the one started below.
                    antiVirusScanActivity.runOnUiThread(() -> {
                        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ValueAnimator valueAnimator = antiVirusScanActivity.pendingAnimator;
                        if (valueAnimator != null) {
                            if (!valueAnimator.isRunning()) {
                                return;
                            }
                            valueAnimator.cancel();
                        }
                        // A cancelled or absent pendingAnimator leads here, so completion always
                        // follows a running pendingAnimator.
                        AntiVirusScanActivity.startScanAnimations(antiVirusScanActivity);
                    });
                    return;
                }
                // Before the UI is ready, results are only stored and the scan is marked complete.
                AntiVirusScanActivity.this.scanComplete.set(true);
            }

            @Override
            public void onScanFailed() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.getErrorMessage());
                // Failure ends the wait the same way a normal finish does; foundApps keeps
                // whatever arrived earlier.
                AntiVirusScanActivity.this.scanComplete.set(true);
            }

            @Override
            public void onCrash() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.getErrorMessage());
                AntiVirusScanActivity.this.scanComplete.set(true);
            }

            @Override
            public void onScanFinished() {
                AntiVirusScanActivity.this.scanComplete.set(true);
            }
        };
        Preconditions.checkParameterNotNull(this, "context");
        Preconditions.checkParameterNotNull(listener, "listener");
        // Kept in a static field, so each new activity instance replaces the previous listener.
        SecurityScanManager.listener = listener;
        // The scan either runs on a new thread in this process or through SecurityService, bound
        // with flag 1 (Context.BIND_AUTO_CREATE), which creates the service when needed.
        boolean z = SecurityScanManager.useLocalScanner;
        if (z) {
            new Thread(ScanRunnables.scanAllRunnable).start();
        } else {
            try {
                bindService(new Intent(this, SecurityService.class), SecurityScanManager.serviceConnection, 1);
            } catch (Exception exc2) {
                exc2.printStackTrace();
                StringBuilder sb8 = new StringBuilder("scanAllApp() exception = ");
                sb8.append(exc2);
                sb8.toString();
                listener.onScanFinished();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isResumed = true;
        ((ConstraintLayout) findCachedView(R.id.scanRootView)).post(() -> {
            playIntroAnimations(this);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing isResumed first turns startScanAnimations and navigateToResult into no-ops
        // while stopped. Callbacks registered with this activity are then removed and the
        // animators cancelled, so none keeps updating views.
        this.isResumed = false;
        CollectionUtils.unregisterCallbacks(this, this);
        AnimatorSet animatorSet = this.mainAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ValueAnimator valueAnimator = this.pendingAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // The shield's endless loop; onStart plays the intro again with a new one
        ValueAnimator loop = this.loopAnimator;
        if (loop != null) {
            loop.cancel();
        }
    }

    @Override
    public boolean getExiting() {
        // Exposes callbackFlag as the ScanStateHolder exiting state; setExiting below writes it.
        return this.callbackFlag;
    }

    @Override
    public void setExiting(boolean z) {
        this.callbackFlag = z;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id from HashUtils.getItemId is compared with android.R.id.home. Only the toolbar
        // home button is intercepted: it also opens the exit dialog and returns true to consume
        // the event.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        showExitDialog();
        return true;
    }

    /**
     * Resets and replays the whole intro. Five check rows move up the screen in 1620 ms slots
     * (1420, 3040, 4660 and 6280 ms); in each row the text brightens, the bar fills, and the row
     * then slides out. All animators are started together and staggered only by their own start
     * delays. The virus row's bar stops at half, and startScanAnimations finishes it later.
     */
    public static final void playIntroAnimations(final AntiVirusScanActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Stored flags choose tick (true) or danger icon (false) for the first four rows: realTime
        // uses flagThree, clipboard flagTwo, history flagOne and privacy hasPendingLogin.
        boolean flagThree = ScanPrefs.getFlagThree();
        boolean flagTwo = ScanPrefs.getFlagTwo();
        boolean flagOne = ScanPrefs.getFlagOne();
        boolean hasFlag = PrefsStore.hasPendingLogin();
        ScanCounter scanCounter = ScanCounter.INSTANCE;
        // The shared counter restarts at zero on every replay; the call-assistant check below and
        // scan results add to it.
        ScanCounter.setScanCount(0);
        TextView scanNumTextView = (TextView) activity.findCachedView(R.id.scanNumTextView);
        String descriptionText = activity.getResources().getString(R.string.antivirus_scan_num_content);
        Preconditions.checkNotNull(descriptionText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] arrayOfObjects = new Object[1];
        ScanCounter scanCounter2 = ScanCounter.INSTANCE;
        arrayOfObjects[0] = Integer.valueOf(ScanCounter.getScanCount());
        // Fills the count into the string's placeholder, so right after the reset the label shows
        // 0.
        String scanNumberText = String.format(descriptionText, Arrays.copyOf(arrayOfObjects, 1));
        Preconditions.checkNotNull(scanNumberText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanNumTextView.setText(scanNumberText);
        // Starts the endless shield-dot loop, which runs independently of mainAnimatorSet.
        activity.startLoopingProgress();
        ((ImageView) activity.findCachedView(R.id.pngCpuScanMoveLineImageView)).animate().alpha(1.0f).setStartDelay(400)
            .setDuration(200).setInterpolator(activity.linearInterpolator).start();
        // The scan line travels dp(260) → 0 → dp(260) every 4240 ms, forever (repeat count -1 is
        // ValueAnimator.INFINITE). Because of this child, mainAnimatorSet never ends on its own
        // and only stops when cancelled.
        ValueAnimator moveLineAnimator = ValueAnimator.ofFloat(CollectionUtils.dp(260.0f), 0f, CollectionUtils.dp(260.0f));
        moveLineAnimator.setDuration(4240);
        moveLineAnimator.setStartDelay(400);
        // With three keyframes, the Bézier easing applies across the whole down-and-back pass, not
        // to each leg separately. The 400 ms delay matches the fade-in of the line image.
        moveLineAnimator.setInterpolator(InterpolatorFactory.Bezier.create(0.33f, 0f, 0.67f, 1f));
        moveLineAnimator.setRepeatCount(-1);
        // Each frame moves topShieldScanContainer and moves topShieldContentContainer the opposite
        // way.
        moveLineAnimator.addUpdateListener((animator) -> updateShieldTranslation(activity, animator));
        ((AntivirusProgressBar) activity.findCachedView(R.id.realTimeProtectProgressBar)).setProgress(0f);
        ((AntivirusTickView) activity.findCachedView(R.id.realTimeProtectTickView)).setVisibility(4);
        ((AppCompatImageView) activity.findCachedView(R.id.realTimeDangerImageView)).setVisibility(4);
        ((LinearLayout) activity.findCachedView(R.id.realTimeProtectLinear)).setTranslationY(0f);
        ((LinearLayout) activity.findCachedView(R.id.realTimeProtectLinear)).setAlpha(1f);
        AntivirusProgressBar antivirusProgressBar = (AntivirusProgressBar) activity.findCachedView(R.id.realTimeProtectProgressBar);
        Preconditions.checkNotNull(antivirusProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntivirusTickView antivirusTickView = (AntivirusTickView) activity.findCachedView(R.id.realTimeProtectTickView);
        Preconditions.checkNotNull(antivirusTickView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView dangerIcon = (AppCompatImageView) activity.findCachedView(R.id.realTimeDangerImageView);
        Preconditions.checkNotNull(dangerIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Real-time row: its bar fills 0→1 over 1100 ms from the start. Because it ends at 1,
        // DangerEndListener then reveals the tick or the danger icon.
        ValueAnimator realTimeProgressAnimator =
            activity.createProgressAnimator(0L, 1100L, 0f, 1f, antivirusProgressBar, antivirusTickView, dangerIcon,
                                            flagThree);
        realTimeProgressAnimator.addListener(new AntiVirusAnimatorListener(flagThree, activity));
        LinearLayout realTimeProtectLinear = (LinearLayout) activity.findCachedView(R.id.realTimeProtectLinear);
        Preconditions.checkNotNull(realTimeProtectLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Slides the real-time row from 0 to -10 dp while fading it out, starting at 1420 ms,
        // right after its fill and a short pause.
        ValueAnimator slideOutRealTimeAnimator = activity.createSlideOutAnimator(1420L, 0f, realTimeProtectLinear);
        ((AntivirusProgressBar) activity.findCachedView(R.id.clipboardProgressBar)).setProgress(0f);
        ((AntivirusTickView) activity.findCachedView(R.id.clipboardTickImageView)).setVisibility(4);
        ((AppCompatImageView) activity.findCachedView(R.id.clipboardDangerImageView)).setVisibility(4);
        ((TextView) activity.findCachedView(R.id.clipboardTextView)).setAlpha(0.4f);
        ((LinearLayout) activity.findCachedView(R.id.clipboardProtectLinear)).setTranslationY(0f);
        ((LinearLayout) activity.findCachedView(R.id.clipboardProtectLinear)).setAlpha(1f);
        // The clipboard row starts visible with dimmed text (alpha 0.4). At 1420 ms it rises 36.3
        // dp as the text brightens to 1, taking the place of the departing real-time row.
        TextView clipboardTextView = (TextView) activity.findCachedView(R.id.clipboardTextView);
        Preconditions.checkNotNull(clipboardTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout clipboardProtectLinear = (LinearLayout) activity.findCachedView(R.id.clipboardProtectLinear);
        Preconditions.checkNotNull(clipboardProtectLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeClipboardAnimator = activity.createFadeSlideAnimator(1420L, 0f, clipboardTextView, clipboardProtectLinear);
        AntivirusProgressBar clipboardProgressBar = (AntivirusProgressBar) activity.findCachedView(R.id.clipboardProgressBar);
        Preconditions.checkNotNull(clipboardProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntivirusTickView clipboardTickImageView = (AntivirusTickView) activity.findCachedView(R.id.clipboardTickImageView);
        Preconditions.checkNotNull(clipboardTickImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView clipboardDangerImageView = (AppCompatImageView) activity.findCachedView(R.id.clipboardDangerImageView);
        Preconditions.checkNotNull(clipboardDangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bar fills 200 ms after the row has moved, from 1620 to 2720 ms.
        ValueAnimator clipboardProgressAnimator =
            activity.createProgressAnimator(1620L, 1100L, 0f, 1f, clipboardProgressBar, clipboardTickImageView, clipboardDangerImageView,
                                            flagTwo);
        clipboardProgressAnimator.addListener(new AntiVirusAnimatorListener2(flagTwo, activity));
        // The slide-out starts where the fade-slide left the row: 0 + (-36.3 dp) = -36.3 dp,
        // ending at -46.3 dp.
        float slideOffset = CollectionUtils.dp(-36.3f);
        LinearLayout clipboardProtectLinear2 = (LinearLayout) activity.findCachedView(R.id.clipboardProtectLinear);
        Preconditions.checkNotNull(clipboardProtectLinear2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator slideOutClipboardAnimator = activity.createSlideOutAnimator(3040L, slideOffset, clipboardProtectLinear2);
        ((AntivirusProgressBar) activity.findCachedView(R.id.historyProgressBar)).setProgress(0f);
        ((AntivirusTickView) activity.findCachedView(R.id.historyTickImageView)).setVisibility(4);
        ((AppCompatImageView) activity.findCachedView(R.id.historyDangerImageView)).setVisibility(4);
        ((LinearLayout) activity.findCachedView(R.id.historyProtectLinear)).setVisibility(4);
        ((TextView) activity.findCachedView(R.id.historyTextView)).setAlpha(0.4f);
        ((LinearLayout) activity.findCachedView(R.id.historyProtectLinear)).setTranslationY(0f);
        ((LinearLayout) activity.findCachedView(R.id.historyProtectLinear)).setAlpha(1f);
        // The history row starts invisible. At 1420 ms createFadeInAnimator makes it visible and
        // lifts it from 0 to -36.3 dp, so it enters as the clipboard row rises.
        LinearLayout historyProtectLinear = (LinearLayout) activity.findCachedView(R.id.historyProtectLinear);
        Preconditions.checkNotNull(historyProtectLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeInHistoryAnimator = activity.createFadeInAnimator(1420L, historyProtectLinear);
        float frameHeight = CollectionUtils.dp(-36.3f);
        TextView historyTextView = (TextView) activity.findCachedView(R.id.historyTextView);
        Preconditions.checkNotNull(historyTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout historyProtectLinear2 = (LinearLayout) activity.findCachedView(R.id.historyProtectLinear);
        Preconditions.checkNotNull(historyProtectLinear2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The second step continues from -36.3 dp to -72.6 dp at 3040 ms while the history text
        // brightens; its offset must equal where the fade-in left the row, or the row would jump.
        ValueAnimator fadeSlideHistoryAnimator = activity.createFadeSlideAnimator(3040L, frameHeight, historyTextView,
                                                                                  historyProtectLinear2);
        AntivirusProgressBar historyProgressBar = (AntivirusProgressBar) activity.findCachedView(R.id.historyProgressBar);
        Preconditions.checkNotNull(historyProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntivirusTickView historyTickImageView = (AntivirusTickView) activity.findCachedView(R.id.historyTickImageView);
        Preconditions.checkNotNull(historyTickImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView historyDangerImageView = (AppCompatImageView) activity.findCachedView(R.id.historyDangerImageView);
        Preconditions.checkNotNull(historyDangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fills from 3240 to 4340 ms, using flagOne to choose the tick or the danger icon.
        ValueAnimator historyProgressAnimator =
            activity.createProgressAnimator(3240L, 1100L, 0f, 1f, historyProgressBar, historyTickImageView, historyDangerImageView,
                                            flagOne);
        historyProgressAnimator.addListener(new ScanAnimationListener(flagOne, activity));
        // The -72.6 dp offset matches the two 36.3 dp steps above, so the row fades out from where
        // it stands and ends at -82.6 dp.
        float doubleOffset = CollectionUtils.dp(-72.6f);
        LinearLayout historyProtectLinear3 = (LinearLayout) activity.findCachedView(R.id.historyProtectLinear);
        Preconditions.checkNotNull(historyProtectLinear3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator slideOutHistoryAnimator = activity.createSlideOutAnimator(4660L, doubleOffset, historyProtectLinear3);
        ((AntivirusProgressBar) activity.findCachedView(R.id.privacyProgressBar)).setProgress(0f);
        ((AntivirusTickView) activity.findCachedView(R.id.privacyTickImageView)).setVisibility(4);
        ((AppCompatImageView) activity.findCachedView(R.id.privacyDangerImageView)).setVisibility(4);
        ((LinearLayout) activity.findCachedView(R.id.privacyProtectLinear)).setVisibility(4);
        ((TextView) activity.findCachedView(R.id.privacyTextView)).setAlpha(0.4f);
        ((LinearLayout) activity.findCachedView(R.id.privacyProtectLinear)).setTranslationY(0f);
        ((LinearLayout) activity.findCachedView(R.id.privacyProtectLinear)).setAlpha(1f);
        // The privacy row repeats the history pattern one 1620 ms slot later: it fades in at 3040,
        // rises at 4660, fills from 4860 and slides out at 6280 ms.
        LinearLayout privacyProtectLinear = (LinearLayout) activity.findCachedView(R.id.privacyProtectLinear);
        Preconditions.checkNotNull(privacyProtectLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeInPrivacyAnimator = activity.createFadeInAnimator(3040L, privacyProtectLinear);
        float offsetValue = CollectionUtils.dp(-36.3f);
        TextView privacyTextView = (TextView) activity.findCachedView(R.id.privacyTextView);
        Preconditions.checkNotNull(privacyTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout privacyProtectLinear2 = (LinearLayout) activity.findCachedView(R.id.privacyProtectLinear);
        Preconditions.checkNotNull(privacyProtectLinear2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeSlidePrivacyAnimator = activity.createFadeSlideAnimator(4660L, offsetValue, privacyTextView, privacyProtectLinear2);
        AntivirusProgressBar privacyProgressBar = (AntivirusProgressBar) activity.findCachedView(R.id.privacyProgressBar);
        Preconditions.checkNotNull(privacyProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntivirusTickView privacyTickImageView = (AntivirusTickView) activity.findCachedView(R.id.privacyTickImageView);
        Preconditions.checkNotNull(privacyTickImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView privacyDangerImageView = (AppCompatImageView) activity.findCachedView(R.id.privacyDangerImageView);
        Preconditions.checkNotNull(privacyDangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator privacyProgressAnimator =
            activity.createProgressAnimator(4860L, 1100L, 0f, 1f, privacyProgressBar, privacyTickImageView, privacyDangerImageView,
                                            hasFlag);
        // Unlike the other rows, this listener is given only the activity, not the row's flag.
        privacyProgressAnimator.addListener(new AntiVirusAnimatorListener3(activity));
        float quadOffset = CollectionUtils.dp(-72.6f);
        LinearLayout privacyProtectLinear3 = (LinearLayout) activity.findCachedView(R.id.privacyProtectLinear);
        Preconditions.checkNotNull(privacyProtectLinear3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator slideOutPrivacyAnimator = activity.createSlideOutAnimator(6280L, quadOffset, privacyProtectLinear3);
        // When needsSetup is false, the call assistant is switched off, ScanCounter.hasDangerous
        // is set and one item is counted. When it is true, hasDangerous is cleared and the count
        // stays. Example: a count of 1 here makes navigateToResult open the detail screen even if
        // the scan finds nothing.
        if (CallAssistantManager.INSTANCE.needsSetup()) {
            ScanCounter scanCounter5 = ScanCounter.INSTANCE;
            ScanCounter.hasDangerous = false;
        } else {
            CallAssistantManager.INSTANCE.setCallAssistantEnabled(false);
            ScanCounter scanCounter3 = ScanCounter.INSTANCE;
            ScanCounter.hasDangerous = true;
            ScanCounter scanCounter4 = ScanCounter.INSTANCE;
            ScanCounter.setScanCount(ScanCounter.getScanCount() + 1);
        }
        ((AntivirusProgressBar) activity.findCachedView(R.id.virusScanProgressBar)).setProgress(0f);
        ((AntivirusTickView) activity.findCachedView(R.id.virusScanTickImageView)).setVisibility(4);
        ((AppCompatImageView) activity.findCachedView(R.id.virusScanDangerImageView)).setVisibility(4);
        ((LinearLayout) activity.findCachedView(R.id.virusScanLinear)).setVisibility(4);
        ((TextView) activity.findCachedView(R.id.virusScanTextView)).setAlpha(0.4f);
        // Virus-scan row: it fades in at 4660 ms and rises at 6280 ms, but it never slides out,
        // because it is the last row left on screen.
        LinearLayout virusScanLinear = (LinearLayout) activity.findCachedView(R.id.virusScanLinear);
        Preconditions.checkNotNull(virusScanLinear, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeInVirusScanAnimator = activity.createFadeInAnimator(4660L, virusScanLinear);
        float finalOffset = CollectionUtils.dp(-36.3f);
        TextView virusScanTextView = (TextView) activity.findCachedView(R.id.virusScanTextView);
        Preconditions.checkNotNull(virusScanTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout virusScanLinear2 = (LinearLayout) activity.findCachedView(R.id.virusScanLinear);
        Preconditions.checkNotNull(virusScanLinear2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator fadeSlideVirusScanAnimator = activity.createFadeSlideAnimator(6280L, finalOffset, virusScanTextView, virusScanLinear2);
        AntivirusProgressBar virusScanProgressBar = (AntivirusProgressBar) activity.findCachedView(R.id.virusScanProgressBar);
        Preconditions.checkNotNull(virusScanProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AntivirusTickView virusScanTickImageView = (AntivirusTickView) activity.findCachedView(R.id.virusScanTickImageView);
        Preconditions.checkNotNull(virusScanTickImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView finalDangerIcon = (AppCompatImageView) activity.findCachedView(R.id.virusScanDangerImageView);
        Preconditions.checkNotNull(finalDangerIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fills only to 0.5, by 7580 ms. DangerEndListener acts only when the end value is 1, so
        // no tick or icon appears yet. The tick choice uses hasThreats as it stands at this
        // moment.
        ValueAnimator finalProgressAnimator = activity.createProgressAnimator(6480L, 1100L, 0f, 0.5f, virusScanProgressBar, virusScanTickImageView,
                                                                              finalDangerIcon, !activity.hasThreats);
        activity.scanProgress = 78;
        // The intro percentage runs 0→78 linearly over 8 s. Example: at 4 s the label reads 39;
        // the last 22 points come from startScanAnimations.
        ValueAnimator scanProgressAnimator = ValueAnimator.ofInt(0, 78);
        scanProgressAnimator.setInterpolator(activity.linearInterpolator);
        scanProgressAnimator.setDuration(8000L);
        scanProgressAnimator.addUpdateListener((animator) -> updatePercentLabel(activity, animator));
        Preconditions.checkNotNull(scanProgressAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanProgressAnimator.addListener(new ScanProgressListener(activity));
        activity.mainAnimatorSet = new AnimatorSet();
        // All 18 animators start at once; only their own start delays create the timeline.
        activity.mainAnimatorSet.playTogether(moveLineAnimator, scanProgressAnimator, realTimeProgressAnimator, slideOutRealTimeAnimator, fadeClipboardAnimator, clipboardProgressAnimator, slideOutClipboardAnimator, fadeInHistoryAnimator, fadeSlideHistoryAnimator, historyProgressAnimator, slideOutHistoryAnimator, fadeInPrivacyAnimator, fadeSlidePrivacyAnimator, privacyProgressAnimator,
                                 slideOutPrivacyAnimator, fadeInVirusScanAnimator, fadeSlideVirusScanAnimator, finalProgressAnimator);
        AnimatorSet animatorSet = activity.mainAnimatorSet;
        if (animatorSet != null) {
            animatorSet.start();
        }
        activity.scanStartTime = System.currentTimeMillis();
    }

    /**
     * Builds a linear float animator that writes its value into progressBar. Its DangerEndListener
     * acts only when to is exactly 1.0, showing tickView if showTick is set and the danger icon
     * otherwise.
     */
    public final ValueAnimator createProgressAnimator(long startDelay, long duration, float from, float to, final AntivirusProgressBar progressBar, final AntivirusTickView tickView, final AppCompatImageView dangerIcon, final boolean showTick) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(this.linearInterpolator);
        animator.addUpdateListener(update -> AntiVirusScanActivity.updateProgressBar(progressBar, update));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new DangerEndListener(to, showTick, tickView, dangerIcon, this));
        return animator;
    }

    /**
     * Fades a row out over 200 ms: alpha follows the value 1→0 while translation moves a further
     * -10 dp from offset. Example: with offset -36.3 dp, halfway gives alpha 0.5 at -41.3 dp.
     */
    public final ValueAnimator createSlideOutAnimator(long startDelay, float offset, final LinearLayout layout) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0f});
        animator.setDuration(200);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(this.linearInterpolator);
        animator.addUpdateListener(update -> AntiVirusScanActivity.updateLayoutSlide(layout, offset, update));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }

    /**
     * A 200 ms step that lifts layout another 36.3 dp from offset and raises textView alpha from
     * 0.4 to 1.0. offset must be the row's current translation.
     */
    public final ValueAnimator createFadeSlideAnimator(long startDelay, float offset, final TextView textView, final LinearLayout layout) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0f, 1.0f});
        animator.setDuration(200);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(this.linearInterpolator);
        animator.addUpdateListener(update -> AntiVirusScanActivity.updateFadeSlide(textView, layout, offset, update));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }

    /**
     * A 200 ms entrance. VisibilityStartListener makes the layout visible when the animator
     * reports its start, then the row rises 0 → -36.3 dp as alpha goes 0→1. Uses its own
     * LinearInterpolator instead of the shared one.
     */
    public final ValueAnimator createFadeInAnimator(long startDelay, final LinearLayout layout) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0f, 1.0f});
        animator.setStartDelay(startDelay);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(update -> AntiVirusScanActivity.updateFadeIn(layout, update));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new VisibilityStartListener(layout));
        return animator;
    }

    /**
     * Creates the 0..5000 dot loop, 5000 ms per pass, and stores it in loopAnimator so onStop can
     * cancel it. The interpolator comes from HashUtils.setRepeatInterpolator.
     */
    public final void startLoopingProgress() {
        ValueAnimator animator = ValueAnimator.ofInt(0, 5000);
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.loopAnimator = animator;
        ValueAnimator valueAnimator = loopAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(5000);
            ValueAnimator valueAnimator2 = loopAnimator;
            if (valueAnimator2 != null) {
                HashUtils.setRepeatInterpolator(valueAnimator2);
                ValueAnimator valueAnimator3 = loopAnimator;
                if (valueAnimator3 != null) {
                    // Mode 2 is ValueAnimator.REVERSE, so the value runs 0→5000→0 and repeats
                    // forever (-1). On the way back, each dot replays its alpha cycle in reverse.
                    valueAnimator3.setRepeatMode(2);
                    ValueAnimator valueAnimator4 = loopAnimator;
                    if (valueAnimator4 != null) {
                        valueAnimator4.setRepeatCount(-1);
                        ValueAnimator valueAnimator5 = loopAnimator;
                        if (valueAnimator5 != null) {
                            valueAnimator5.addUpdateListener((animation) -> updateShieldDots(this, animation));
                            ValueAnimator valueAnimator6 = loopAnimator;
                            if (valueAnimator6 != null) {
                                valueAnimator6.start();
                                return;
                            }
                        }
                    }
                }
            }
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Each of nine checks waits until the loop value reaches its own threshold, then runs the
     * alpha cycle on the value minus that threshold for one dot and, except dot 9, its pair. The
     * offsets make the dots blink out of step, and below its threshold a dot keeps its current
     * alpha. Example: at 500, dot 6 (threshold 280) gets i = 220, while dot 1 (780) is left
     * unchanged.
     */
    public static final void updateShieldDots(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            int progress = ((Integer) animatedValue).intValue();
            // The blocks are independent, so their order does not matter; dots 1 and 7 share
            // threshold 780, and dots 2 and 5 share 420.
            if (progress >= 780) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot1);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 780, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot11);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 780, pairedDotView);
            }
            if (progress >= 420) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot2);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 420, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot12);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 420, pairedDotView);
            }
            if (progress >= 300) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot3);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 300, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot13);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 300, pairedDotView);
            }
            if (progress >= 640) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot4);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 640, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot14);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 640, pairedDotView);
            }
            if (progress >= 420) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot5);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 420, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot15);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 420, pairedDotView);
            }
            if (progress >= 280) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot6);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 280, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot16);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 280, pairedDotView);
            }
            if (progress >= 780) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot7);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 780, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot17);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 780, pairedDotView);
            }
            if (progress >= 340) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot8);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 340, dotView);
                AppCompatImageView pairedDotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot10);
                Preconditions.checkNotNull(pairedDotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 340, pairedDotView);
            }
            if (progress >= 760) {
                AppCompatImageView dotView = (AppCompatImageView) activity.findCachedView(R.id.innerShieldDot9);
                Preconditions.checkNotNull(dotView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.updateShieldDotAlpha(progress - 760, dotView);
            }
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Every stepSize ticks the dot alternates: fade in, hold bright, fade out, hold dim.
    public final void updateShieldDotAlpha(int i, View view) {
        // Phase is (i / 280) % 4: 0 fades from 0.4 to 1.0, 1 holds 1.0, 2 fades from 1.0 to 0.4,
        // and 3 holds 0.4, using the position (i % 280) / 280 within the step. Examples: i = 140
        // gives 0.7 rising, 420 gives 1.0, 700 gives 0.7 falling, and 900 gives 0.4.
        int tempIndex = i / this.stepSize;
        int remainder = tempIndex % 2;
        if (remainder != 0) {
            // A negative i would give remainder -1 and return unchanged; updateShieldDots passes
            // only i ≥ 0.
            if (remainder != 1) {
                return;
            }
            if (tempIndex % 4 == 1) {
                view.setAlpha(this.maxAlpha);
            } else {
                view.setAlpha(this.dimAlpha);
            }
        } else if (tempIndex % 4 == 0) {
            float f = (float)this.stepSize;
            // Fraction through the current step. Example: i = 140 gives 140 / 280 = 0.5, so alpha
            // = 0.6 × 0.5 + 0.4 = 0.7.
            float f2 = (float)i * 1.0f % f / f;
            float f3 = this.dimAlpha;
            view.setAlpha(((this.maxAlpha - f3) * f2) + f3);
        } else {
            float f4 = (float)this.stepSize;
            float f5 = (float)i * 1.0f % f4 / f4;
            view.setAlpha((this.maxAlpha - ((this.maxAlpha - this.dimAlpha) * f5)));
        }
    }

    /**
     * Pops the danger icon in by scaling it 0→1 over 320 ms. While colorPending is set, it also
     * blends scanRootView and topShieldScanContainer from primary_green to primary_red_top. When
     * it ends, colorPending is cleared, so the screen stays red and later runs only scale the
     * icon.
     */
    public final void animateDangerIcon(final AppCompatImageView dangerIcon) {
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        final int color = ContextCompat.getColor(this, R.color.primary_green);
        final int color2 = ContextCompat.getColor(this, R.color.primary_red_top);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0f, 1.0f});
        animator.setInterpolator(this.linearInterpolator);
        animator.setDuration(320);
        animator.addUpdateListener(update -> AntiVirusScanActivity.updateDangerColor(dangerIcon, this, argbEvaluator, color, color2, update));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Clearing the flag only here means several runs started before the first one ends
                // would all recolor the backgrounds.
                AntiVirusScanActivity.this.colorPending.set(false);
            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        animator.start();
    }

    public final void showExitDialog() {
        // Passes this activity as both the first and the second argument; the dialog content is
        // one SummaryItem built from five decoded strings.
        CollectionUtils.showSummaryDialog(this, this,
            new SummaryItem(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
            )
        );
    }

    /**
     * Reads ScanCounter.scanCount directly and formats it into antivirus_scan_num_content.
     * Example: a count of 3 fills the placeholder with 3.
     */
    public final void updateScanNumText() {
        TextView textView = (TextView) findCachedView(R.id.scanNumTextView);
        String str = getResources().getString(R.string.antivirus_scan_num_content);
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] arrayOfObjects = new Object[1];
        ScanCounter scanCounter = ScanCounter.INSTANCE;
        arrayOfObjects[0] = ScanCounter.scanCount;
        String format = String.format(str, Arrays.copyOf(arrayOfObjects, 1));
        Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);
    }

    /**
     * Returns the cached view for an id, looking it up once with findViewById. A missing id
     * returns null and is not cached, so it is searched again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Static entry point that refreshes the count label for code holding only the activity.
     */
    public static final void refreshScanCount(AntiVirusScanActivity activity) {
        activity.updateScanNumText();
    }

    /**
     * Completes the scan display once results are in, but only while the activity is started.
     * Found apps raise the shared count, set hasThreats and, if not done yet, turn the screen red.
     * Then the percentage counts from scanProgress to 100 over 2 s while the virus bar fills from
     * 0.5 to 1 over 1.8 s, ending in the tick when nothing was found and the danger icon
     * otherwise.
     */
    public static final void startScanAnimations(final AntiVirusScanActivity activity) {
        if (activity.isResumed) {
            if (activity.foundApps.size() > 0) {
                ScanCounter scanCounter = ScanCounter.INSTANCE;
                int previousCount = ScanCounter.scanCount;
                // Adds to the count rather than replacing it, keeping any item counted in
                // playIntroAnimations. Example: 1 + 2 found apps = 3.
                ScanCounter.scanCount = activity.foundApps.size() + previousCount;
                activity.updateScanNumText();
                activity.hasThreats = true;
                if (activity.colorPending.get()) {
                    AppCompatImageView dangerImageView = (AppCompatImageView) activity.findCachedView(R.id.virusScanDangerImageView);
                    Preconditions.checkNotNull(dangerImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.animateDangerIcon(dangerImageView);
                }
            }
            // Example: results arriving at 4 s leave scanProgress at 39, so the label counts
            // 39→100; once the 8 s counter has ended, it starts from 78.
            ValueAnimator progressAnimator = ValueAnimator.ofInt(activity.scanProgress, 100);
            progressAnimator.setInterpolator(activity.linearInterpolator);
            progressAnimator.setDuration(2000L);
            progressAnimator.addUpdateListener((animator) -> showPercentLabel(activity, animator));
            float scanProgress = activity.startProgress;
            AntivirusProgressBar progressBar = (AntivirusProgressBar) activity.findCachedView(R.id.virusScanProgressBar);
            Preconditions.checkNotNull(progressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AntivirusTickView tickView = (AntivirusTickView) activity.findCachedView(R.id.virusScanTickImageView);
            Preconditions.checkNotNull(tickView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView dangerIcon = (AppCompatImageView) activity.findCachedView(R.id.virusScanDangerImageView);
            Preconditions.checkNotNull(dangerIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // showTick is computed after hasThreats may have been set just above, so found apps
            // lead to the danger icon.
            ValueAnimator completionAnimator = activity.createProgressAnimator(0L, 1800L, scanProgress, 1f, progressBar, tickView, dangerIcon, !activity.hasThreats);
            completionAnimator.addListener(new AntiVirusAnimationListener(activity));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{progressAnimator, completionAnimator});
            animatorSet.addListener(new SubScanFadeListener(activity));
            animatorSet.start();
        }
    }

    /**
     * Leaves the scan screen unless the activity is finishing or stopped. Any non-zero count,
     * including the item added by the call-assistant check, opens AntiVirusDetailActivity with
     * foundApps passed through ScanCounter.apps, so that list may be empty. A zero count opens the
     * done page with the safe subtitle instead.
     */
    public static final void navigateToResult(final AntiVirusScanActivity activity) {
        if (!activity.isFinishing() && activity.isResumed) {
            ScanCounter scanCounter = ScanCounter.INSTANCE;
            if (ScanCounter.scanCount != 0) {
                ScanCounter scanCounter2 = ScanCounter.INSTANCE;
                ArrayList<OHAVLAppInfo> apps = activity.foundApps;
                Preconditions.checkParameterNotNull(apps, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanCounter.apps = apps;
                activity.startActivity(new Intent(activity, AntiVirusDetailActivity.class));
                // Fade-in transition for the detail screen; the old activity gets R.anim.none.
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
                activity.finish();
                // Only this branch stores the last scan time, records the duration since
                // scanStartTime and calls Utils.stopService(); the done-page branch does none of
                // these.
                long currentTime = System.currentTimeMillis();
                ScanPrefs.prefs.putLong(ScanPrefs.LAST_SCAN_TIME_KEY, currentTime);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                CollectionUtils.recordScanDuration(System.currentTimeMillis() - activity.scanStartTime);
                Utils.stopService();
                return;
            }

            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.antivirus_title);
            Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(title);

            String subtitle = activity.getString(R.string.antivirus_done_safe);
            Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setSubtitle(subtitle);

            DonePageUtils.INSTANCE.startPreActivityNoResult(
                activity,
                doneParam,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                                                           );

            // The done page is started before this activity finishes, so the screen is replaced,
            // not stacked.
            activity.finish();
        }
    }

    /**
     * Copies the animator's float into the bar; the activity's progress animators all come from
     * ValueAnimator.ofFloat.
     */
    public static final void updateProgressBar(AntivirusProgressBar progressBar, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(progressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            progressBar.setProgress(((Float)anim).floatValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Uses the animated fraction, not the value: text alpha is 0.4 + 0.6 × fraction and
     * translation is offset − 36.3 dp × fraction. Example: with offset −36.3 dp, fraction 1 gives
     * −72.6 dp and alpha 1.0.
     */
    public static final void updateFadeSlide(TextView textView, LinearLayout layout, float offset, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setAlpha((animator.getAnimatedFraction() * 0.6f + 0.4f));
        float distance = CollectionUtils.dp(-36.3f);
        layout.setTranslationY((animator.getAnimatedFraction() * distance + offset));
    }

    /**
     * Rises from 0 to −36.3 dp by fraction and takes alpha from the 0→1 value. Translation always
     * starts at 0, so it suits only rows that have not moved yet.
     */
    public static final void updateFadeIn(LinearLayout layout, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float distance = CollectionUtils.dp(-36.3f);
        layout.setTranslationY((animator.getAnimatedFraction() * distance));
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            layout.setAlpha(((Float)anim).floatValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Adds up to −10 dp (from dpInt) to offset by fraction, moving further up, while alpha follows
     * the 1→0 value.
     */
    public static final void updateLayoutSlide(LinearLayout layout, float offset, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float distance = CollectionUtils.dpInt(-10);
        layout.setTranslationY((animator.getAnimatedFraction() * distance + offset));
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            layout.setAlpha(((Float)anim).floatValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Scale follows the 0→1 value on both axes. The backgrounds change only while colorPending is
     * true, so once the first run ends, later runs only rescale the icon. Example: at 0.5 the icon
     * is half size and both backgrounds show the midpoint ArgbEvaluator blend.
     */
    public static final void updateDangerColor(AppCompatImageView dangerIcon, AntiVirusScanActivity activity, ArgbEvaluator evaluator, int fromColor, int toColor, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(dangerIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            float f = ((Float)anim).floatValue();
            dangerIcon.setScaleX(f);
            anim = animator.getAnimatedValue();
            if (anim != null) {
                f = ((Float)anim).floatValue();
                dangerIcon.setScaleY(f);
                if (activity.colorPending.get()) {
                    anim = animator.getAnimatedValue();
                    if (anim != null) {
                        f = ((Float)anim).floatValue();
                        Object evaluated = evaluator.evaluate(f, fromColor, toColor);
                        if (evaluated == null) {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // The same blended color goes to both containers, so the root view and the
                        // top shield area change together.
                        int color = ((Integer)evaluated).intValue();
                        ((ConstraintLayout)activity.findCachedView(R.id.scanRootView)).setBackgroundColor(color);
                        ((ConstraintLayout)activity.findCachedView(R.id.topShieldScanContainer)).setBackgroundColor(color);
                    }
                    else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Moves topShieldScanContainer by the value and topShieldContentContainer by its negative.
     * Example: at dp(130), the first is 130 dp lower and the second 130 dp higher.
     */
    public static final void updateShieldTranslation(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup target = (ConstraintLayout) activity.findCachedView(R.id.topShieldScanContainer);
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            target.setTranslationY(((Float)anim).floatValue());
            target = (ConstraintLayout) activity.findCachedView(R.id.topShieldContentContainer);
            anim = animator.getAnimatedValue();
            if (anim != null) {
                target.setTranslationY(-((Float) anim).floatValue());
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Shows the integer percent and stores it in scanProgress, so startScanAnimations can continue
     * the count from the shown number.
     */
    public static final void updatePercentLabel(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView label = (TypefaceTextView) activity.findCachedView(R.id.scanPercentageLabel);
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        label.setText(String.valueOf(((Integer) value).intValue()));
        Object anim = animator.getAnimatedValue();
        if (anim != null) {
            activity.scanProgress = ((Integer) anim).intValue();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The same label update for the 2 s completion counter, without touching scanProgress.
     */
    public static final void showPercentLabel(AntiVirusScanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView label = (TypefaceTextView) activity.findCachedView(R.id.scanPercentageLabel);
        Object value = animator.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        label.setText(String.valueOf(((Integer) value).intValue()));
    }
}
