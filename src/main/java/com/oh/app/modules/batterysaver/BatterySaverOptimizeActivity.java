/*
 * Shows an animated battery-saver run over the package names passed in the intent extra. onCreate
 * loads up to ten app icons and hands them to a background task that pulls dominant colours into a
 * per-package array. Once the root layout is laid out, it starts a background colour fade and a
 * hexagon animation whose length grows with the icon count. The bottom view's animation starts at
 * once if the colours are ready; otherwise a callback is left for the colour task and a delayed
 * task is queued that starts it with default colours after 200 ms. loadingDone and pendingTask are
 * shared across these threads, which is why they are volatile.
 */
package com.oh.app.modules.batterysaver;

import nc.renaelcrepus.accessibility.HashUtils;

import androidx.core.content.ContextCompat;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.accessibility.TaskExecutor;
import nc.renaelcrepus.accessibility.Analytics;
import androidx.palette.graphics.Palette;
import nc.renaelcrepus.accessibility.DialogBaseActivity;
import nc.renaelcrepus.accessibility.OptimizeCallback;
import nc.renaelcrepus.accessibility.OptimizeTimeController;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;

public final class BatterySaverOptimizeActivity extends DialogBaseActivity {

    /**
     * Intent key for the ArrayList<String> of package names; with a null or empty list the layout
     * is shown but no animation starts.
     */
    public static final String EXTRA_PACKAGE_NAMES = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set by the colour task when extraction finishes; read on the UI thread and by the delay
     * task.
     */
    public volatile boolean loadingDone;
    /**
     * Callback that extractColors runs when it finishes; showResultAfterDelay sets it to null
     * before starting the animation itself.
     */
    public volatile Listener pendingTask;
    /**
     * How long showResultAfterDelay waits for the colours before starting without them.
     */
    public final long delayMillis = 200;
    /**
     * Maps view ids to views for findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        int i = 0;
        super.onCreate(bundle);
        setContentView(R.layout.activity_battery_saver_optimize);
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        Dimens.Companion companion = Dimens.Companion;
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.rootView);
        Dimens.Companion companion2 = Dimens.Companion;
        // The top padding equals the status bar height, so content sits below the transparent
        // status bar set just above.
        constraintLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        final ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra(EXTRA_PACKAGE_NAMES);
        if (stringArrayListExtra != null && (!stringArrayListExtra.isEmpty())) {
            // Holds one colour entry for every package, not just the first ten. Each entry starts
            // with the same three default colour ints, and extractColors overwrites those it can.
            final AtomicReferenceArray atomicReferenceArray = new AtomicReferenceArray(stringArrayListExtra.size());
            int length = atomicReferenceArray.length();
            while (i < length) {
                int i2 = i + 1;
                atomicReferenceArray.set(i, new int[]{-1, -16777216, -7829368});
                i = i2;
            }
            final ArrayList arrayList = new ArrayList();
            // Only the first ten packages get icons: with 14 packages the array has 14 entries,
            // but only indices 0–9 can receive extracted colours.
            List<String> subList = stringArrayListExtra.size() <= 10 ? stringArrayListExtra : stringArrayListExtra.subList(0, 10);
            Preconditions.checkNotNullExpressionValue(subList, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String str : subList) {
                try {
                    // A package that can't be found, or whose icon fails to convert, still adds
                    // null, which keeps icon positions aligned with the colour array.
                    arrayList.add(UiUtils.drawableToBitmap(getPackageManager().getApplicationInfo(str, 128).loadIcon(getPackageManager())));
                } catch (Exception unused) {
                    arrayList.add(null);
                }
            }
            // Palette generation runs off the UI thread and sets loadingDone when it is done.
            TaskExecutor.executor.execute(() -> extractColors(arrayList, atomicReferenceArray, this));
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.rootView);
            constraintLayout2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) BatterySaverOptimizeActivity.this.findCachedView(R.id.rootView);
                    // Removing the listener first makes this setup run once, on the first layout
                    // pass.
                    constraintLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int intValue = ContextCompat.getColor(BatterySaverOptimizeActivity.this, R.color.primary_red_top);
                    final int intValue2 = ContextCompat.getColor(BatterySaverOptimizeActivity.this, R.color.orange);
                    final int intValue3 = ContextCompat.getColor(BatterySaverOptimizeActivity.this, R.color.primary_green);
                    final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                    // Animates from 0 to 2, so updateBackgroundColor can use 0–1 for the first
                    // colour pair and 1–2 for the second.
                    ValueAnimator ofInt = ValueAnimator.ofFloat(0, 2.0f);
                    Preconditions.checkNotNullExpressionValue(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Allows 2.1 s per icon: 3 icons give 6.3 s, and the ten-icon cap limits it to
                    // 21 s.
                    ofInt.setDuration(arrayList.size() * 2100L);
                    ofInt.setInterpolator(new LinearInterpolator());
                    ofInt.addUpdateListener(valueAnimator -> updateBackgroundColor(argbEvaluator, intValue, intValue2, intValue3,
                            BatterySaverOptimizeActivity.this, valueAnimator));
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat((OptimizeHexagonView) BatterySaverOptimizeActivity.this.findCachedView(R.id.optimizeHexagonView), StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f);
                    Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The full package count, not the icon count, goes to the timing controller
                    // and to the bottom animation.
                    int size2 = stringArrayListExtra.size();
                    ofFloat.setDuration(arrayList.size() * 2100L);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(ofInt, ofFloat);
                    animatorSet.start();
                    ((OptimizeBottomView) BatterySaverOptimizeActivity.this.findCachedView(R.id.batterySaverOptimizeBottomView)).setAnimatorListener(new OptimizeTimeController(BatterySaverOptimizeActivity.this, size2));
                    // If the colours are ready, the bottom animation starts now with them.
                    // Otherwise OptimizeCallback becomes pendingTask for extractColors to run, and
                    // showResultAfterDelay is queued to act after 200 ms.
                    if (BatterySaverOptimizeActivity.this.loadingDone) {
                        ((OptimizeBottomView) BatterySaverOptimizeActivity.this.findCachedView(R.id.batterySaverOptimizeBottomView)).playOptimizeAnimation(arrayList, atomicReferenceArray, size2);
                    } else {
                        BatterySaverOptimizeActivity.this.pendingTask = new OptimizeCallback(BatterySaverOptimizeActivity.this, arrayList, atomicReferenceArray, size2);
                        TaskExecutor.executor.execute(() -> showResultAfterDelay(BatterySaverOptimizeActivity.this, arrayList, atomicReferenceArray, size2));
                    }
                    Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    }

    // Picks up to three dominant colours per icon; icons without any keep the default colours.
    public static final void extractColors(ArrayList<Bitmap> list, AtomicReferenceArray<int[]> atomicReferenceArray, BatterySaverOptimizeActivity batterySaverOptimizeActivity) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(batterySaverOptimizeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Walks the icon list rather than the colour array, so entries past the icon count keep
        // their defaults.
        int size = list.size();
        int i = 0;
        while (i < size) {
            int i2 = i + 1;
            // An exception on one icon is swallowed, that entry keeps its defaults, and the loop
            // goes on to the next icon.
            try {
                Bitmap bitmap = list.get(i);
                if (bitmap == null) {
                    i = i2;
                } else {
                    Palette.Builder builder = new Palette.Builder(bitmap);
                    // With at most three colours per palette an entry holds up to three ints, and
                    // fewer when the palette finds fewer swatches.
                    builder.maximumColorCount(3);
                    List<Palette.Swatch> swatches = Collections.unmodifiableList(builder.generate().getSwatches());
                    Preconditions.checkNotNullExpressionValue(swatches, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    int size2 = swatches.size();
                    int[] iArr = new int[size2];
                    int size3 = swatches.size();
                    int i3 = 0;
                    while (i3 < size3) {
                        int i4 = i3 + 1;
                        Palette.Swatch swatch = swatches.get(i3);
                        // A null swatch is stored as -1.
                        iArr[i3] = swatch == null ? -1 : swatch.getRgb();
                        i3 = i4;
                    }
                    boolean isEmpty = true;
                    if (size2 != 0) {
                        isEmpty = false;
                    }
                    // An empty palette leaves the default entry in place. Setting through the
                    // AtomicReferenceArray makes the new array visible to the UI thread.
                    if (!isEmpty) {
                        atomicReferenceArray.set(i, iArr);
                    }
                }
            } catch (Exception unused) {
            }
            i = i2;
        }
        // pendingTask is read only after loadingDone is set, and the callback, if any, runs here
        // on the background thread.
        batterySaverOptimizeActivity.loadingDone = true;
        Listener listener = batterySaverOptimizeActivity.pendingTask;
        if (listener != null) {
            listener.onFinished();
        }
    }

    // Fades red to orange during the first half of the animation, then orange to green.
    public static final void updateBackgroundColor(ArgbEvaluator argbEvaluator, int i, int i2, int i3, BatterySaverOptimizeActivity batterySaverOptimizeActivity, ValueAnimator valueAnimator) {
        Object obj;
        Preconditions.checkNotNullParameter(argbEvaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(batterySaverOptimizeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (((double) valueAnimator.getAnimatedFraction()) <= 0.5d) {
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue != null) {
                // With the linear interpolator the value is twice the fraction, so fraction 0.25
                // gives 0.5, halfway from red to orange.
                obj = argbEvaluator.evaluate(((Float) animatedValue).floatValue(), Integer.valueOf(i), Integer.valueOf(i2));
                if (obj == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                // At fraction 0.75 the value is 1.5, and subtracting 1 gives 0.5, halfway from
                // orange to green.
                obj = argbEvaluator.evaluate(((Float) animatedValue2).floatValue() - 1, Integer.valueOf(i2), Integer.valueOf(i3));
                if (obj == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        int intValue = ((Integer) obj).intValue();
        ((ConstraintLayout) batterySaverOptimizeActivity.findCachedView(R.id.rootView)).setBackgroundColor(intValue);
    }

    public static final void showResultAfterDelay(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List<Bitmap> list, AtomicReferenceArray<int[]> atomicReferenceArray, int i) {
        try {
            Preconditions.checkNotNullParameter(batterySaverOptimizeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Runs on the executor thread, so the sleep does not block the UI.
            Thread.sleep(batterySaverOptimizeActivity.delayMillis);
            // Colours still not ready: drop the pending callback and start with the default colours.
            if (!batterySaverOptimizeActivity.loadingDone) {
                batterySaverOptimizeActivity.pendingTask = null;
                batterySaverOptimizeActivity.runOnUiThread(() -> updateBottomView(batterySaverOptimizeActivity, list, atomicReferenceArray, i));
            }
        } catch (Throwable thrown) {
            // The checked InterruptedException from sleep is rethrown unchecked, because this code
            // runs as a Runnable body.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Starts the bottom view animation with whatever colours the array holds at that moment; it is
     * posted to the UI thread.
     */
    public static final void updateBottomView(BatterySaverOptimizeActivity batterySaverOptimizeActivity, List<Bitmap> list, AtomicReferenceArray<int[]> atomicReferenceArray, int i) {
        Preconditions.checkNotNullParameter(batterySaverOptimizeActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((OptimizeBottomView) batterySaverOptimizeActivity.findCachedView(R.id.batterySaverOptimizeBottomView)).playOptimizeAnimation(list, atomicReferenceArray, i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) item closes the activity, and super still receives the item.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only views that are found get cached. A missing id returns null each time and is looked up
     * again, and callers here cast and use the result directly.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Run by extractColors once colour extraction has finished.
     */
    public interface Listener {
        void onFinished();
    }
}
