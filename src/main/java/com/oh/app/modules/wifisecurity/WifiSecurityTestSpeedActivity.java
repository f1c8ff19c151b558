/*
 * Drives the Wi-Fi speed test screen. onCreate builds three animated speed-label pairs, links the
 * arc's angle listener to the pointer and six degree labels, and submits two background tasks. The
 * first samples download throughput from a few shuffled URLs, resets the dial, and then derives
 * upload figures from those samples. The second reads a shell command's output and passes
 * stability values to StabilityUpdateCallback. Background threads touch views only through
 * runOnUiThread, and currentSpeed, accumulatedSpeed and WifiInfoHelper.timestamps carry results
 * between phases and on to the done page.
 */
package com.oh.app.modules.wifisecurity;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;
import com.oh.app.view.TypefaceTextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import nc.renaelcrepus.accessibility.TaskExecutor;
import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.FileSizeAnimator;
import nc.renaelcrepus.accessibility.ListJoiner;
import kotlin.random.Random;
import kotlin.ranges.LongRange;
import nc.renaelcrepus.accessibility.SpeedTestProgressUpdater;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.StringUtils;
import nc.renaelcrepus.accessibility.TimingInterceptor;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.WifiInfoHelper;
import nc.renaelcrepus.accessibility.WifiSpeedTestTask;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WifiSecurityTestSpeedActivity extends DialogBaseActivity {
    /**
     * Byte multipliers for speedToAngle's bands, with unitMb equal to 1024 × unitKb.
     */
    public final long unitKb = 1024L;
    public final long unitMb = 1048576L;
    /**
     * The dial's number and unit labels, animated by each download sample and reset to zero
     * between phases.
     */
    public FileSizeAnimator dashSpeedLabels; // 仪表盘速度标签
    public FileSizeAnimator downloadSpeedLabels; // 下载速度标签
    public FileSizeAnimator uploadSpeedLabels; // 上传速度标签
    /**
     * The latest download sample, written on the UI thread by SpeedUpdateCallback and read when
     * the done page opens.
     */
    public long currentSpeed; // 当前下载速度
    /**
     * The latest derived upload value, written on runUploadTest's worker thread and read when the
     * done page opens.
     */
    public long accumulatedSpeed; // 上传速度
    /**
     * The degree band the labels show now, from 1 to 7; starting at 1 means nothing is recolored
     * until the angle leaves the first 45° band.
     */
    public int currentDegreeIndex = 1;
    /**
     * Used by StabilityUpdateCallback to post the delayed move to the done page.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Backing store for findCachedView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs on a TaskExecutor thread and blocks it about 6.8 s: 50 samples 100 ms apart, then
     * pauses of 800 ms and 1000 ms. It then continues into runUploadTest on the same thread.
     */
    public static final void runDownloadTest(WifiSecurityTestSpeedActivity activity) {
        try {
            Set<String> set = WifiInfoHelper.speedTestUrls;
            List<String> urlList = ListJoiner.toList(set);
            // Shuffling before taking four picks up to four random URLs per run; a set with fewer
            // entries gives fewer requests.
            Collections.shuffle(urlList);
            Iterable<String> pickedUrls = ListJoiner.take(urlList, 4);
            ArrayList<Request> requests = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(pickedUrls, 10));
            for (String url : pickedUrls) {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                requests.add(builder.build());
            }

            // This map goes to the interceptor and is the only thing the sampling loop sums, so
            // the reported speed comes from what the interceptor stores per HttpUrl.
            HashMap<HttpUrl, Long> map = new HashMap<>();
            TimingInterceptor interceptor = new TimingInterceptor(map);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.interceptors().add(interceptor);
            OkHttpClient okClient = builder.build();
            ArrayList<Call> calls = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(requests, 10));
            for (Request request : requests) {
                calls.add(okClient.newCall(request));
            }

            // Each call goes through WifiInfoHelper.closeResponse on its own thread, so the
            // transfers overlap with the sampling loop below.
            for (Call call : calls) {
                new Thread(() -> WifiInfoHelper.closeResponse(call)).start();
            }

            // Cleared before sampling so that runUploadTest iterates only this run's 50 samples.
            WifiInfoHelper.timestamps.clear();
            // Fifty ticks of 100 ms each, so i counts elapsed tenths of a second.
            for (int i = 1; i < 51; i++) {
                Thread.sleep(100L);
                long sum = 0L;
                for (Long value : map.values()) {
                    sum += value;
                }
                // 累计值除以已用秒数
                long speed = (long) (sum * 1.0F / (i * 0.1F));
                // Example: at i = 20 (2 s), with map values summing to 3,000,000, speed =
                // 3,000,000 / 2.0 = 1,500,000; it goes to the dial and is appended to timestamps.
                activity.runOnUiThread(() -> SpeedUpdateCallback.updateSpeed(activity, speed));
                WifiInfoHelper.timestamps.add(speed);
            }

            // Cancelling stops any transfer still running after the 5 s window.
            for (Call call : calls) {
                call.cancel();
            }
            // These pauses space out the last sample, the reset to zero, and the start of the
            // upload phase.
            Thread.sleep(800L);
            activity.runOnUiThread(() -> SpeedResetCallback.resetSpeed(activity));
            Thread.sleep(1000L);
            runUploadTest(activity);
        } catch (Throwable t) {
            // Checked exceptions such as InterruptedException from sleep pass through rethrow
            // unwrapped; rethrow never returns, and the throw keyword is there only for the
            // compiler.
            throw rethrow(t);
        }
    }

    /**
     * Called right after the download phase on the same worker thread. It makes one upload value
     * per stored download sample, 100 ms apart, so 50 samples take about 5 s, and then invokes
     * WifiSpeedTestTask.
     */
    public static final void runUploadTest(WifiSecurityTestSpeedActivity activity) {
        try {
            // The arrow swap is posted first, so it is queued ahead of every upload progress
            // update.
            activity.runOnUiThread(() -> showUploadArrow(activity));
            WifiSpeedTestTask loadSizeList = new WifiSpeedTestTask(activity);
            for (Long downloadSpeed : WifiInfoHelper.timestamps) {
                Thread.sleep(100L);
                // 在下载速度上随机加 200~300 KB
                LongRange range = new LongRange(204800L, 307200L);
                Random.Default random = Random.Default;

                long rand;
                try {
                    // LongRange is inclusive, so rand lies in 204,800..307,200; the catch only
                    // turns an IllegalArgumentException from nextLong into NoSuchElementException.
                    rand = CollectionUtils.nextLong(random, range);
                } catch (IllegalArgumentException e) {
                    throw new NoSuchElementException(e.getMessage());
                }

                // Example: a sample of 1,000,000 plus rand 250,000 gives 1,250,000.
                // accumulatedSpeed ends up holding the last value, and an empty timestamps list
                // leaves it unchanged.
                long uploadSpeed = activity.accumulatedSpeed = downloadSpeed + rand;
                activity.runOnUiThread(() -> SpeedTestProgressUpdater.updateProgress(activity, uploadSpeed));
            }

            // Invoked only after every upload value has been posted.
            loadSizeList.invoke();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Touches a view, so it must run on the UI thread; runUploadTest posts it with runOnUiThread.
     */
    public static final void showUploadArrow(WifiSecurityTestSpeedActivity activity) {
        ((AppCompatImageView) activity.findCachedView(R.id.arrowImageView)).setImageResource(R.drawable.svg_wifi_security_upload_arrow);
    }

    // 分段把速度映射为表盘角度
    public static final float speedToAngle(WifiSecurityTestSpeedActivity activity, long speed) {
        // Bands: 0–450 KB maps to 0–135°, up to 1 MB to 135–180°, up to 5 MB to 180–225°, and up
        // to 10 MB to 225–270°. Anything above 10 MB, and any negative speed, gives 270°. Example:
        // 230,400 (225 KB) gives 230,400 × 135 / 460,800 = 67.5°, and 3 MB gives 180 + 2 MB × 45 /
        // 4 MB = 202.5°.
        float angle;
        if (0L <= speed && speed <= 450L * activity.unitKb) {
            angle = (float) speed * 135.0F / (float) (450L * activity.unitKb);
        } else if (450L * activity.unitKb + 1L <= speed && speed <= activity.unitMb) {
            angle = 135.0F + (float) (speed - 450L * activity.unitKb) * 45.0F / (float) (activity.unitMb - 450L * activity.unitKb);
        } else if (activity.unitMb + 1L <= speed && speed <= 5L * activity.unitMb) {
            angle = 180.0F + (float) (speed - activity.unitMb) * 45.0F / (float) (5L * activity.unitMb - activity.unitMb);
        } else if (5L * activity.unitMb + 1L <= speed && speed <= 10L * activity.unitMb) {
            // This band computes its offset in long arithmetic, so the offset is truncated to
            // whole degrees: 7.5 MB gives 225 + 22 = 247, not 247.5.
            angle = 225.0F + (speed - 5L * activity.unitMb) * 45 / (10L * activity.unitMb - 5L * activity.unitMb);
        } else {
            angle = 270.0F;
        }

        return angle;
    }

    /**
     * Runs on its own executor task alongside the speed test and reads until the command's output
     * ends.
     */
    public static final void measureStability(WifiSecurityTestSpeedActivity activity) {
        String target = StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            // Runs a shell command built from two decoded strings and reads its standard output
            // line by line.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}) + target);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while (true) {
                String line = reader.readLine();
                // End of output returns quietly, and after that no more stability updates arrive.
                if (line == null) {
                    return;
                }

                // Only lines holding the decoded marker are parsed. keyIndex finds one decoded
                // token, valueStart sits one character past the next match of a second token, and
                // the value runs up to a third token searched from there.
                if (StringUtils.contains(line, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int keyIndex = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    int valueStart = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), keyIndex, false, 4) + 1;
                    String valueText = line.substring(valueStart, StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4));
                    // Non-numeric text makes parseInt throw; like any other exception, this leaves
                    // the loop through the catch and ends the stability updates.
                    long stability = Integer.parseInt(valueText);
                    // Each matching line posts its own update, and each non-negative value starts
                    // its own wave timer.
                    activity.runOnUiThread(() -> StabilityUpdateCallback.updateStability(activity, stability));
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call; before that, lookups return null
        // and nothing is cached.
        this.setContentView(R.layout.activity_wifi_security_test_speed);
        this.setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        Dimens statusBarHelper = Dimens.Companion.create(this);
        statusBarHelper.setTransparentStatusBar();
        statusBarHelper.addDimOverlay();
        ViewGroup rootView = (ConstraintLayout) this.findCachedView(R.id.rootView);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        rootView.setPadding(0, Dimens.statusBarHeight, 0, 0);

        TextView numLabel = (TypefaceTextView) this.findCachedView(R.id.dashSpeedNumLabel);
        TextView unitLabel = (TextView) this.findCachedView(R.id.dashSpeedUnitLabel);
        // All three label pairs are assigned before the background tasks are submitted, because
        // their UI callbacks read these fields.
        this.dashSpeedLabels = new FileSizeAnimator(numLabel, unitLabel);

        numLabel = (TypefaceTextView) this.findCachedView(R.id.downloadSpeedNumLabel);
        unitLabel = (TextView) this.findCachedView(R.id.downloadSpeedUnitLabel);
        this.downloadSpeedLabels = new FileSizeAnimator(numLabel, unitLabel);

        numLabel = (TextView) this.findCachedView(R.id.uploadSpeedNumLabel);
        unitLabel = (TextView) this.findCachedView(R.id.uploadSpeedUnitLabel);
        this.uploadSpeedLabels = new FileSizeAnimator(numLabel, unitLabel);

        ((ArcView) this.findCachedView(R.id.arcView)).setAngleProgressListener(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float value) {
                // Unboxes the value and passes it to the float overload below.
                this.invoke(value.floatValue());
                return Unit.INSTANCE;
            }

            public final void invoke(float angle) {
                PointerView pointerView = (PointerView) findCachedView(R.id.dashPointer);
                // The pointer's rotation is its base offset plus the arc angle, so it follows the
                // arc as it animates.
                pointerView.setRotation(pointerView.defaultAlpha + angle);
                // Truncating to int places each angle in a 45° band: 100.7° gives 100, which is
                // band 3. Angles of 315 or more, or below zero, stay in band 1.
                int degree = (int) angle;
                int index = 1;

                if (0 <= degree && degree < 45) {
                    index = 1;
                } else if (45 <= degree && degree < 90) {
                    index = 2;
                } else if (90 <= degree && degree < 135) {
                    index = 3;
                } else if (135 <= degree && degree < 180) {
                    index = 4;
                } else if (180 <= degree && degree < 225) {
                    index = 5;
                } else if (225 <= degree && degree < 270) {
                    index = 6;
                } else if (270 <= degree && degree < 315) {
                    index = 7;
                }

                // Labels are recolored only when the band changes. In band k, the first k−1 of the
                // six labels use the selected color, so band 1 clears them all and band 7 fills
                // them all.
                if (index != currentDegreeIndex) {
                    currentDegreeIndex = index;
                    int colorId;
                    switch (index) {
                        case 1:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 2:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 3:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 4:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 5:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_unselected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 6:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            colorId = R.color.degree_text_unselected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        case 7:
                            ((TextView) findCachedView(R.id.degreeTextView1)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView2)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView3)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView4)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            ((TextView) findCachedView(R.id.degreeTextView5)).setTextColor(CollectionUtils.getColor(R.color.degree_text_selected));
                            colorId = R.color.degree_text_selected;
                            ((TextView) findCachedView(R.id.degreeTextView6)).setTextColor(CollectionUtils.getColor(colorId));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The download test, which continues into the upload test, and the stability measurement
        // are submitted as separate tasks; both reach the views only through runOnUiThread.
        TaskExecutor.executor.execute(() -> runDownloadTest(this));
        TextView stabilityTitleView = (TextView) this.findCachedView(R.id.stabilityTitleView);
        String stabilityText = this.getResources().getString(R.string.wifi_security_speed_test_stability_text, Integer.valueOf(0));
        SpannableString spannableText = new SpannableString(stabilityText);
        // Span 6..7 colors the single digit of 0, matching updateStability's span from 6 to 6 plus
        // the digit count.
        CollectionUtils.setSpanColor(spannableText, R.color.degree_text_selected, 6, 7);
        stabilityTitleView.setText(spannableText);
        TaskExecutor.executor.execute(() -> measureStability(this));

        // Logs one decoded event name through Analytics once setup has finished.
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity, and the item still goes on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns a view by id from the cache, or looks it up and stores it. A null result is not
     * stored, so a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }

        return view;
    }

    public WifiSecurityTestSpeedActivity() {
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so any Throwable, checked ones
        // included, is thrown as it is without a throws clause; the method never returns normally.
        throw (T) thrown;
    }
}
