/*
 * Runs the Wi-Fi security scan screen. On the main thread it plays an eight-second choreography of
 * progress bar, ripples, hexagon scanner, Lottie markers and cross-fading scan items. At the same
 * time a background scan measures download speed and gathers local network devices into
 * WifiInfoHelper. onCreate builds the long-lived animators, then either requests a permission or
 * starts both halves; onRequestPermissionsResult starts them after the answer. When the
 * scan-progress animator ends it starts a fade-out, whose end opens WifiSecurityDetailActivity and
 * finishes this one, a hand-off driven only by animation timing and not by the background results.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.HexagonScanView;
import com.oh.app.modules.wifisecurity.view.RippleView;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.ListJoiner;
import nc.renaelcrepus.accessibility.NetBiosNameQuery;
import androidx.core.app.ActivityCompat;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RequestTimeInterceptor;
import nc.renaelcrepus.accessibility.ScanStateHolder;
import nc.renaelcrepus.accessibility.SizeFormatter;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringQuad;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.SummaryItem;
import nc.renaelcrepus.accessibility.WifiInfoHelper;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WifiSecurityScanActivity extends DialogBaseActivity implements ScanStateHolder {
    /**
     * Runs the delayed starts of the item fades and Lottie markers. It is created without a Looper
     * argument, so it binds to the thread that constructs the activity, which is the main thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Backing field for getExiting and setExiting from ScanStateHolder; this class only reads it
     * through getExiting.
     */
    public boolean scanFinished;
    /**
     * Runs from 0 to 8000 over 8000 ms, so its value tracks elapsed milliseconds. Its fraction
     * drives the progress bar and its end starts the fade-out. It is set in onCreate, and
     * startScanAnimations expects it to be set already.
     */
    public ValueAnimator scanDurationAnimator;
    /**
     * Timeline for the ripple pulses: three runs of 2840 ms after an 800 ms delay, with each run
     * starting the RippleView animator.
     */
    public ValueAnimator rippleAnimator;
    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Cache for findView, keyed by view id. Only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Reports scanFinished to ScanStateHolder callers.
     */
    @Override
    public boolean getExiting() {
        return this.scanFinished;
    }

    /**
     * Lets ScanStateHolder callers set scanFinished.
     */
    @Override
    public void setExiting(boolean value) {
        this.scanFinished = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_scan);
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        Dimens helper = Dimens.Companion.create(this);
        helper.setTransparentStatusBar();
        helper.addDimOverlay();
        ConstraintLayout constraintLayout = (ConstraintLayout) findView(R.id.rootView);
        Dimens.Companion companion = Dimens.Companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar set just above.
        constraintLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        // Fade-out played after the scan: 240 ms and linear, with fraction 0 to 1 mapped to alpha
        // 1 to 0 in fadeOutScanViews.
        ValueAnimator hideOtherViews = ValueAnimator.ofFloat(0.0f, 1.0f);
        hideOtherViews.setDuration(240L);
        hideOtherViews.setInterpolator(new LinearInterpolator());
        hideOtherViews.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                WifiSecurityScanActivity.fadeOutScanViews(WifiSecurityScanActivity.this, valueAnimator);
            }
        });
        Preconditions.checkNotNullExpressionValue(hideOtherViews, StringDecoder.decode(new byte[]{}, new byte[]{}));
        hideOtherViews.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Skips the hand-off if finish() has already been called on this activity by
                // another path, so the detail screen is not opened from a closing screen.
                if (!WifiSecurityScanActivity.this.isFinishing()) {
                    WifiSecurityScanActivity.this.startActivity(new Intent(WifiSecurityScanActivity.this, WifiSecurityDetailActivity.class));
                    // overridePendingTransition must follow startActivity for the fade pair to
                    // apply to this transition.
                    WifiSecurityScanActivity.this.overridePendingTransition(R.anim.wifi_security_fade_in, R.anim.wifi_security_fade_out);
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Finishing takes the scan screen off the back stack, so going back from the
                    // detail screen does not return here.
                    WifiSecurityScanActivity.this.finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // The float range equals the duration in milliseconds, so the animated value reads as
        // elapsed time. Only the fraction is used below.
        ValueAnimator scanningProgress = ValueAnimator.ofFloat(0.0f, 8000.0f);
        Preconditions.checkNotNullExpressionValue(scanningProgress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanDurationAnimator = scanningProgress;
        if (scanningProgress == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        scanningProgress.setDuration(8000L);
        ValueAnimator valueAnimator = this.scanDurationAnimator;
        if (valueAnimator == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        HashUtils.setupAnimator(valueAnimator);
        ValueAnimator valueAnimator2 = this.scanDurationAnimator;
        if (valueAnimator2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The progress bar receives the fraction 0 to 1; at 4000 ms it shows 0.5.
                WifiSecurityScanActivity.updateScanProgress(WifiSecurityScanActivity.this, valueAnimator);
            }
        });
        ValueAnimator valueAnimator3 = this.scanDurationAnimator;
        if (valueAnimator3 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // When the 8 s progress ends, the fade-out starts. This is the only place that starts
        // hideOtherViews.
        valueAnimator3.addListener(new RestartAnimatorOnEndListener(hideOtherViews));
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rippleAnimator = ofFloat;
        if (ofFloat == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Each run lasts 2840 ms. With a repeat count of 2 and an 800 ms delay, the runs begin at
        // about 800, 3640 and 6480 ms after start and end near 9320 ms.
        ofFloat.setDuration(2840L);
        ValueAnimator valueAnimator4 = this.rippleAnimator;
        if (valueAnimator4 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator4.setRepeatCount(2);
        ValueAnimator valueAnimator5 = this.rippleAnimator;
        if (valueAnimator5 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Repeat mode 1 is ValueAnimator.RESTART, so every run goes from 0 to 1 again instead of
        // reversing.
        valueAnimator5.setRepeatMode(1);
        ValueAnimator valueAnimator6 = this.rippleAnimator;
        if (valueAnimator6 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator6.setStartDelay(800L);
        ValueAnimator valueAnimator7 = this.rippleAnimator;
        if (valueAnimator7 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Together with the repeat listener below, this starts the RippleView animator once per
        // run, three times in all. The ripple drawing itself belongs to RippleView.
        valueAnimator7.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((RippleView) WifiSecurityScanActivity.this.findView(R.id.rippleView)).animator.start();
            }
        });
        ValueAnimator valueAnimator8 = this.rippleAnimator;
        if (valueAnimator8 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The repeat callback covers runs two and three. The first run is covered by the start
        // callback above.
        valueAnimator8.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((RippleView) WifiSecurityScanActivity.this.findView(R.id.rippleView)).animator.start();
            }
        });
        // When WifiInfoHelper reports location as not enabled, onCreate requests one permission
        // with request code 0 and returns before any animation or background scan.
        // onRequestPermissionsResult starts both after the user answers.
        if (!WifiInfoHelper.instance.isLocationEnabled()) {
            String[] requiredPermissions = new String[1];
            // Fills the single slot of the request array with the decoded permission name.
            for (int i = 0; i < 1; i++) {
                requiredPermissions[i] = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            ActivityCompat.requestPermissions(this, requiredPermissions, 0);
            return;
        }
        TextView scanningSubtitleView = (TextView) findView(R.id.scanningSubtitleView);
        Preconditions.checkNotNullExpressionValue(scanningSubtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Shows the subtitle with the current network's SSID key, formatted through the string
        // resource.
        scanningSubtitleView.setVisibility(0);
        ((TextView) findView(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.instance.getSsidKey()));
        ((ConstraintLayout) findView(R.id.rootView)).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                WifiSecurityScanActivity.this.startScanAnimations();
                ((ConstraintLayout) WifiSecurityScanActivity.this.findView(R.id.rootView)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The background scan starts at once, in parallel with the wait for layout.
        startScanInBackground();
    }

    /**
     * Applies the same alpha, 1 - fraction, to six scan views; at fraction 0.25 all of them are at
     * 0.75. The views end fully transparent, not hidden, just before the activity finishes.
     */
    public static final void fadeOutScanViews(WifiSecurityScanActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float progress = animator.getAnimatedFraction();
        ((HexagonScanView) activity.findView(R.id.hexagonScanView)).setAlpha(1.0f - progress);
        ((ConstraintLayout) activity.findView(R.id.wifiSecurityScanItemArea)).setAlpha(1.0f - progress);
        ((TextView) activity.findView(R.id.scanningTitleView)).setAlpha(1.0f - progress);
        ((TextView) activity.findView(R.id.scanningSubtitleView)).setAlpha(1.0f - progress);
        ((ScanProgressBar) activity.findView(R.id.scanningProgressBar)).setAlpha(1.0f - progress);
        ((ImageView) activity.findView(R.id.shadowView)).setAlpha(1.0f - progress);
    }

    /**
     * Copies the 0 to 1 fraction of the 8 s animator to the progress bar on every frame.
     */
    public static final void updateScanProgress(WifiSecurityScanActivity activity, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ScanProgressBar) activity.findView(R.id.scanningProgressBar)).setProgress(animator.getAnimatedFraction());
    }

    @Override
    public void onStop() {
        super.onStop();
        CollectionUtils.stopListening(this, this);
    }

    /**
     * Hands runScan to the shared TaskExecutor executor so that the blocking latch wait stays off
     * the main thread.
     */
    public final void startScanInBackground() {
        TaskExecutor executors = TaskExecutor.INSTANCE;
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public final void run() {
                WifiSecurityScanActivity.runScan(WifiSecurityScanActivity.this);
            }
        });
    }

    /**
     * Blocks its executor thread until both worker threads count down the shared two-count latch.
     * Each worker counts down once, after writing its results. Any throwable, including
     * InterruptedException from await, is rethrown unchecked through sneakyThrow.
     */
    public static final void runScan(final WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final CountDownLatch speedTestLatch = new CountDownLatch(2);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    WifiSecurityScanActivity.runSpeedTest(speedTestLatch, activity);
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    WifiSecurityScanActivity.loadDevices(speedTestLatch, activity);
                }
            }).start();
            speedTestLatch.await();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Estimates download speed. It fetches up to two random URLs from WifiInfoHelper.speedTestUrls
     * in parallel for eight seconds and sums the Long values in the map handed to
     * RequestTimeInterceptor once per second. The mean of the eight per-second rates goes to
     * WifiInfoHelper.downloadSpeed, and a formatted copy goes to downloadSpeedText.
     */
    public static final void runSpeedTest(CountDownLatch latch, WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (WifiInfoHelper.instance == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Set<String> urls = WifiInfoHelper.speedTestUrls;
            Preconditions.checkNotNullParameter(urls, "<this>");
            // Shuffling and then taking 2 picks up to two distinct URLs at random; a set with one
            // URL yields a single request.
            List shuffledUrls = ListJoiner.toMutableList(urls);
            Collections.shuffle(shuffledUrls);
            Iterable selectedUrls = ListJoiner.take(shuffledUrls, 2);
            ArrayList requests = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(selectedUrls, 10));
            for (String url : (Iterable<String>) selectedUrls) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // The map is handed to the interceptor and keyed by HttpUrl. The sampling loop below
            // reads it from this thread while the call threads are running.
            HashMap<HttpUrl, Long> receivedBytes = new HashMap<>();
            RequestTimeInterceptor interceptor = new RequestTimeInterceptor(receivedBytes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Preconditions.checkParameterIsNotNull(interceptor, "interceptor");
            clientBuilder.interceptors().add(interceptor);
            OkHttpClient client = clientBuilder.build();
            ArrayList calls = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : (ArrayList<Request>) requests) {
                calls.add(client.newCall(request));
            }
            // Each call runs on its own thread through WifiInfoHelper.executeCall, so sampling can
            // go on while the downloads are in flight. The calls are cancelled after sampling
            // rather than awaited.
            for (final Call call : (ArrayList<Call>) calls) {
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        WifiInfoHelper.executeCall(call);
                    }
                }).start();
            }
            // One averaged sample per second over eight seconds
            ArrayList samples = new ArrayList<>();
            int next;
            // Runs for second = 1 to 8. Each sample divides the running total by the elapsed
            // seconds, giving an average rate since the start; totals of 1000 and 3000 after
            // seconds 1 and 2 give samples of 1000 and 1500.
            for (int second = 1; second < 9; second = next) {
                next = second + 1;
                Thread.sleep(1000L);
                long total = 0L;
                Iterable values = receivedBytes.values();
                Preconditions.checkNotNullExpressionValue(values, StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (Long value : (Iterable<Long>) values) {
                    Preconditions.checkNotNullExpressionValue(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    total += value;
                }
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                samples.add(Long.valueOf(total / second));
            }
            // Cancelling after eight seconds caps the test length no matter how large the
            // downloads are.
            for (Call call : (ArrayList<Call>) calls) {
                call.cancel();
            }
            Preconditions.checkNotNullParameter(samples, "<this>");
            double sum = 0.0;
            int count = 0;
            // Averages the samples; samples of 1000 and 1500 alone would give 1250. The double
            // result is truncated to long when stored.
            for (Number number : (ArrayList<Number>) samples) {
                sum += (double) number.longValue();
                if (++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            WifiInfoHelper.downloadSpeed = (long) (count == 0 ? Double.NaN : sum / count);
            // The text is the SizeFormatter output for the stored speed, with a decoded suffix
            // appended.
            WifiInfoHelper.downloadSpeedText = Preconditions.stringPlus(SizeFormatter.INSTANCE.format(WifiInfoHelper.downloadSpeed, true), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Counting down only after both results are written means runScan's await returns only
            // after the stored speed is visible.
            latch.countDown();
            String tag = activity.logTag;
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rebuilds WifiInfoHelper.devices from a text file whose path and line pattern are decoded at
     * runtime. After skipping a header line, it takes each line's text before the first space as
     * the host and the pattern's first group as a token. A token that differs from a decoded
     * excluded value becomes a StringQuad of host, upper-cased token, manufacturer and NetBIOS
     * name.
     */
    public static final void loadDevices(CountDownLatch latch, WifiSecurityScanActivity activity) {
        Preconditions.checkNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        WifiInfoHelper helper = WifiInfoHelper.instance;
        if (helper == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Clearing first means the shared static list holds only this run's results. It is written
        // from this worker thread.
        WifiInfoHelper.devices.clear();
        String linePattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String path = StringDecoder.decode(new byte[]{}, new byte[]{});
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(fileReader);
            // Skip the header line
            reader.readLine();
            String line = "";
            // Reads until readLine returns null. The current line is kept in line, and the loop
            // exits on end of input.
            while (true) {
                String nextLine = reader.readLine();
                if (nextLine == null) {
                    nextLine = null;
                } else {
                    line = nextLine;
                }
                if (nextLine == null) {
                    break;
                }
                // The host is the text up to the first space that StringUtils.indexOf finds in the
                // line.
                String host = line.substring(0, StringUtils.indexOf(line, " ", 0, false, 6));
                Preconditions.checkNotNullExpressionValue(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Pattern pattern = Pattern.compile(linePattern);
                Preconditions.checkNotNullExpressionValue(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Matcher matcher = pattern.matcher(line);
                Preconditions.checkNotNullExpressionValue(matcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Lines where the pattern finds no match are skipped without adding a device.
                if (matcher.find()) {
                    String token = matcher.group(1);
                    Preconditions.checkNotNullExpressionValue(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (!Preconditions.areEqual(token, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Locale locale = Locale.US;
                        Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Upper-casing with Locale.US keeps the stored form the same in every
                        // device locale. getManufacturer receives the original token.
                        String upperToken = token.toUpperCase(locale);
                        Preconditions.checkNotNullExpressionValue(upperToken, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String description = helper.getManufacturer(token);
                        String hostName = "";
                        // If the NetBIOS lookup fails, hostName stays empty and the device is
                        // still added.
                        try {
                            hostName = new NetBiosNameQuery(host).queryName();
                        } catch (Throwable e) {
                        }
                        StringQuad device = new StringQuad(host, upperToken, description, hostName);
                        WifiInfoHelper.devices.add(device);
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Any read or parse failure stops the loop but keeps the devices added so far. This
        // count-down still runs afterwards, so runScan is not left waiting.
        latch.countDown();
        String tag = activity.logTag;
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Starts the whole visual timeline, measured from this call. The hexagon scan and the scan
     * progress start at once and the ripples after 800 ms. The Lottie markers play at 880, 2400,
     * 2720, 3500, 5600 and 6320 ms, and the item swaps 1 to 2, 2 to 3 and 3 to 4 run at 1400, 2900
     * and 4500 ms.
     */
    public final void startScanAnimations() {
        AppCompatImageView wifiSecurityScanItemImage1 = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage1);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemImage1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView wifiSecurityScanItemDesc1 = (TextView) findView(R.id.wifiSecurityScanItemDesc1);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemDesc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView wifiSecurityScanItemImage2 = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage2);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemImage2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView wifiSecurityScanItemDesc2 = (TextView) findView(R.id.wifiSecurityScanItemDesc2);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemDesc2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each item animator swaps an outgoing pair for the next pair. The same ids are looked up
        // again as the outgoing pair of the next swap, and the findView cache serves them.
        ValueAnimator firstItemAnim = createItemFadeAnimator(wifiSecurityScanItemImage1, wifiSecurityScanItemDesc1, wifiSecurityScanItemImage2, wifiSecurityScanItemDesc2);
        AppCompatImageView secondFromImage = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage2);
        Preconditions.checkNotNullExpressionValue(secondFromImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView secondFromDesc = (TextView) findView(R.id.wifiSecurityScanItemDesc2);
        Preconditions.checkNotNullExpressionValue(secondFromDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView wifiSecurityScanItemImage3 = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage3);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemImage3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView wifiSecurityScanItemDesc3 = (TextView) findView(R.id.wifiSecurityScanItemDesc3);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemDesc3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator secondItemAnim = createItemFadeAnimator(secondFromImage, secondFromDesc, wifiSecurityScanItemImage3, wifiSecurityScanItemDesc3);
        AppCompatImageView thirdFromImage = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage3);
        Preconditions.checkNotNullExpressionValue(thirdFromImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView thirdFromDesc = (TextView) findView(R.id.wifiSecurityScanItemDesc3);
        Preconditions.checkNotNullExpressionValue(thirdFromDesc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppCompatImageView wifiSecurityScanItemImage4 = (AppCompatImageView) findView(R.id.wifiSecurityScanItemImage4);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemImage4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView wifiSecurityScanItemDesc4 = (TextView) findView(R.id.wifiSecurityScanItemDesc4);
        Preconditions.checkNotNullExpressionValue(wifiSecurityScanItemDesc4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator thirdItemAnim = createItemFadeAnimator(thirdFromImage, thirdFromDesc, wifiSecurityScanItemImage4, wifiSecurityScanItemDesc4);
        ((HexagonScanView) findView(R.id.hexagonScanView)).startScan();
        LottieAnimationView smallScanView1 = (LottieAnimationView) findView(R.id.smallScanView1);
        Preconditions.checkNotNullExpressionValue(smallScanView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every delayed start goes through mainHandler, so all Lottie playback and item swaps
        // begin on the main thread.
        playLottieDelayed(smallScanView1, 880L);
        LottieAnimationView smallScanView2 = (LottieAnimationView) findView(R.id.smallScanView2);
        Preconditions.checkNotNullExpressionValue(smallScanView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        playLottieDelayed(smallScanView2, 2400L);
        LottieAnimationView smallScanView3 = (LottieAnimationView) findView(R.id.smallScanView3);
        Preconditions.checkNotNullExpressionValue(smallScanView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        playLottieDelayed(smallScanView3, 2720L);
        LottieAnimationView smallScanView4 = (LottieAnimationView) findView(R.id.smallScanView4);
        Preconditions.checkNotNullExpressionValue(smallScanView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        playLottieDelayed(smallScanView4, 3500L);
        LottieAnimationView smallScanView5 = (LottieAnimationView) findView(R.id.smallScanView5);
        Preconditions.checkNotNullExpressionValue(smallScanView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        playLottieDelayed(smallScanView5, 5600L);
        LottieAnimationView smallScanView6 = (LottieAnimationView) findView(R.id.smallScanView6);
        Preconditions.checkNotNullExpressionValue(smallScanView6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        playLottieDelayed(smallScanView6, 6320L);
        startAnimatorDelayed(firstItemAnim, 1400L);
        startAnimatorDelayed(secondItemAnim, 2900L);
        startAnimatorDelayed(thirdItemAnim, 4500L);
        // Needs the two animators built in onCreate. Through the fade-out, the end of the progress
        // animator leads to the detail screen about 8240 ms after this call.
        ValueAnimator valueAnimator = this.rippleAnimator;
        if (valueAnimator == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator.start();
        ValueAnimator valueAnimator2 = this.scanDurationAnimator;
        if (valueAnimator2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator2.start();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (WifiInfoHelper.instance.isLocationEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        Analytics.init();
    }

    /**
     * Posts the start to run after delay ms. The delay counts from this call, not from the end of
     * an earlier animation.
     */
    public final void startAnimatorDelayed(final ValueAnimator animator, long delay) {
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                WifiSecurityScanActivity.startAnimator(animator);
            }
        }, delay);
    }

    public static final void startAnimator(ValueAnimator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.start();
    }

    /**
     * Builds one 300 ms linear swap over the values 0 to 1500. At start the incoming pair is shown
     * at alpha 0, each frame updateItemFade moves both pairs, and at end the outgoing pair is set
     * to GONE. Values 0 to 1000 fade the outgoing image out and 500 to 1500 fade the incoming one
     * in, so the two overlap in the middle third, about 100 ms.
     */
    public final ValueAnimator createItemFadeAnimator(final AppCompatImageView imageView1, final TextView textView1, final AppCompatImageView imageView2, final TextView textView2) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1500.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        Preconditions.checkNotNullExpressionValue(animator, "");
        animator.addListener(new ShowViewsOnStartListener(imageView2, textView2));
        animator.addListener(new HideViewsOnEndListener(imageView1, textView1));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                WifiSecurityScanActivity.updateItemFade(imageView1, textView1, textView2, imageView2, valueAnimator);
            }
        });
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }

    /**
     * Moves both pairs for one frame of the 0 to 1500 value. At 750, the outgoing image has alpha
     * 0.25 and sits 0.6 of its width to the left, and the incoming image has alpha 0.25 and sits
     * 0.6 of its width to the right. For a 100 px image, those are -60 px and +60 px.
     */
    public static final void updateItemFade(AppCompatImageView imageView1, TextView textView1, TextView textView2, AppCompatImageView imageView2, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(textView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(imageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float animValue = (Float) animatedValue;
        // Up to 1000 the outgoing image fades and slides left by up to 80% of its width. After
        // 1000 the texts swap at once: the outgoing text goes to alpha 0 and the incoming text to
        // 1. Until then the outgoing text keeps its alpha.
        if (animValue <= 1000.0f) {
            float fraction = animValue / 1000.0f;
            imageView1.setAlpha(1 - fraction);
            imageView1.setTranslationX(imageView1.getWidth() * 0.8f * (-1 * fraction));
        } else {
            imageView1.setAlpha(0.0f);
            textView1.setAlpha(0.0f);
            textView2.setAlpha(1.0f);
        }
        // From 500 the incoming image fades in and slides from 0.8 of its width to 0; at 1500 it
        // reaches alpha 1 with no offset.
        if (animValue >= 500.0f) {
            float fromAnimValue = (animValue - 500) / 1000.0f;
            imageView2.setAlpha(fromAnimValue);
            imageView2.setTranslationX((1 - fromAnimValue) * (imageView2.getWidth() * 0.8f));
        }
    }

    /**
     * Same delayed-post scheme as startAnimatorDelayed, but it plays a Lottie animation.
     */
    public final void playLottieDelayed(final LottieAnimationView lottieView, long delay) {
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                WifiSecurityScanActivity.playLottie(lottieView);
            }
        }, delay);
    }

    public static final void playLottie(LottieAnimationView lottieView) {
        Preconditions.checkNotNullParameter(lottieView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView.playAnimation();
    }

    /**
     * Runs after the permission request from onCreate. The result arrays are not inspected: the
     * subtitle follows isLocationEnabled at this moment, and the background scan and the
     * animations start either way. The animations start directly here rather than through the
     * layout listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (WifiInfoHelper.instance.isLocationEnabled()) {
            TextView textView = (TextView) findView(R.id.scanningSubtitleView);
            Preconditions.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView.setVisibility(0);
            ((TextView) findView(R.id.scanningSubtitleView)).setText(getString(R.string.wifi_security_wifi_scan_wifi_name, WifiInfoHelper.instance.getSsidKey()));
        } else {
            TextView textView2 = (TextView) findView(R.id.scanningSubtitleView);
            Preconditions.checkNotNullExpressionValue(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Without location enabled the SSID line is removed with GONE rather than left with
            // stale text.
            textView2.setVisibility(8);
        }
        startScanInBackground();
        startScanAnimations();
    }

    /**
     * Back and the toolbar home button both come here and show the summary dialog instead of
     * finishing directly. The dialog's five texts are decoded when it is called.
     */
    public final void onExitRequested() {
        CollectionUtils.showSummaryDialog(this, this,
                new SummaryItem(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is intercepted. The id compared comes from
        // HashUtils.getMenuItemId, and every other item goes to the default handling.
        if (HashUtils.getMenuItemId(new byte[]{}, new byte[]{}, item) != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onExitRequested();
        return true;
    }

    /**
     * Caches found views by id so that repeated lookups in animation callbacks skip findViewById.
     * A missing id returns null and is not cached, so it is searched for again next time. Most
     * callers cast the result and use it at once.
     */
    public View findView(int id) {
        View findViewById = this.viewCache.get(Integer.valueOf(id));
        if (findViewById == null) {
            findViewById = findViewById(id);
            if (findViewById == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), findViewById);
        }
        return findViewById;
    }

    // Rethrows checked exceptions from background work without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type exists only so that callers can write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
