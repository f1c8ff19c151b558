/*
 * Runs a full-screen CPU scan animation with a toolbar whose up button closes the screen. onCreate
 * may call Analytics.init depending on two intent extras, then inflates the layout, makes the
 * status bar transparent and pads the root view below it. onStart posts startScanAnimation so that
 * it runs after layout, when view heights are known. startScanAnimation builds a ground animator
 * that sweeps a scan line down and back and hands a ready thermometer animator to its listener;
 * onStop ends the ground animator. The static per-frame helpers apply animated values to views
 * found through findViewCached, which memoizes findViewById results in viewCache.
 */
package com.oh.app.modules.cpucooler;

import nc.renaelcrepus.accessibility.HashUtils;

import android.animation.ValueAnimator;
import androidx.appcompat.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.CpuDetailItem;
import nc.renaelcrepus.accessibility.CpuScanAnimationListener;
import nc.renaelcrepus.accessibility.Dimens;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import androidx.appcompat.app.AppCompatActivity;

public final class CpuScanActivity extends AppCompatActivity {
    /**
     * Kept in a field so onStop can end the sweep that startScanAnimation started; it is null
     * until the first onStart has run its posted task.
     */
    public ValueAnimator groundAnimator;
    /**
     * True between onStart and onStop.
     */
    public boolean running;
    /**
     * Id-to-view memo filled lazily by findViewCached; only non-null lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final ArrayList<CpuDetailItem> entries = new ArrayList<>();
    /**
     * Node blinking swings alpha between minAlpha and maxAlpha, with each ramp or hold lasting
     * nodePeriod animation units.
     */
    public final float minAlpha = 0.4f;
    public final int nodePeriod = 280;
    public final float maxAlpha = 1.0f;
    public ValueAnimator thermometerAnimator;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home; the screen closes, and the
        // item is still passed to super.
        if (HashUtils.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null extra is treated as an empty string, so the comparison below never receives null.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String secondExtra = "";
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The second extra likewise defaults to the empty string; either of the two matching
            // values leads to Analytics.init.
            String otherExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (otherExtra != null) {
                secondExtra = otherExtra;
            }
            if (Preconditions.areEqual(secondExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            } else if (Preconditions.areEqual(secondExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Analytics.init();
            }
        }
        setContentView(R.layout.activity_cpu_scan);
        Dimens create = Dimens.Companion.create(this);
        create.setTransparentStatusBar();
        create.addDimOverlay();
        // The status bar is made transparent above, so the root is padded by its height to keep
        // the content from drawing underneath it.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.root_view);
        Dimens.Companion companion = Dimens.Companion;
        constraintLayout.setPadding(0, Dimens.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.running = true;
        ((ConstraintLayout) findViewCached(R.id.root_view)).post(new Runnable() {
            @Override
            public final void run() {
                startScanAnimation(CpuScanActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // end() jumps the animator to its final value and sends end callbacks to its listeners
        // instead of letting it run while the screen is hidden.
        this.running = false;
        ValueAnimator valueAnimator = this.groundAnimator;
        if (valueAnimator != null) {
            valueAnimator.end();
        }
    }

    public static final void startScanAnimation(final CpuScanActivity cpuScanActivity) {
        Preconditions.checkNotNullParameter(cpuScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Full ground height is the sweep distance; a tenth of the scan line's height (height2) is
        // the band over which moveScanLine fades the line in and out.
        float height = ((ConstraintLayout) cpuScanActivity.findViewCached(R.id.ground_layout)).getHeight();
        float height2 = ((ImageView) cpuScanActivity.findViewCached(R.id.scan_line)).getHeight() * 0.1f;
        float height3 = ((AppCompatImageView) cpuScanActivity.findViewCached(R.id.thermometer_pillar)).getHeight();
        // The thermometer animator is configured but not started here; it is handed to
        // CpuScanAnimationListener together with the ground height.
        ValueAnimator thermometerAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        thermometerAnimator2.setInterpolator(new PathInterpolator(0.5f, 0.0f, 0.19f, 1.0f));
        thermometerAnimator2.setDuration(3500L);
        thermometerAnimator2.addUpdateListener(valueAnimator -> animateThermometer(cpuScanActivity, height3, valueAnimator));
        // Runs from the full height down to 0 over 2000 ms; repeat mode 2 is REVERSE and the
        // repeat count is 1, so it climbs back to the full height once, 4000 ms in all.
        ValueAnimator groundAnimator2 = ValueAnimator.ofFloat(height, 0.0f);
        cpuScanActivity.groundAnimator = groundAnimator2;
        if (groundAnimator2 != null) {
            groundAnimator2.setInterpolator(new PathInterpolator(0.5f, 0.0f, 0.19f, 1.0f));
        }
        ValueAnimator valueAnimator = cpuScanActivity.groundAnimator;
        if (valueAnimator != null) {
            valueAnimator.setDuration(2000L);
        }
        ValueAnimator valueAnimator2 = cpuScanActivity.groundAnimator;
        if (valueAnimator2 != null) {
            valueAnimator2.setRepeatMode(2);
        }
        ValueAnimator valueAnimator3 = cpuScanActivity.groundAnimator;
        if (valueAnimator3 != null) {
            valueAnimator3.setRepeatCount(1);
        }
        ValueAnimator valueAnimator4 = cpuScanActivity.groundAnimator;
        if (valueAnimator4 != null) {
            valueAnimator4.addListener(new CpuScanAnimationListener(cpuScanActivity, height, thermometerAnimator2));
        }
        ValueAnimator valueAnimator5 = cpuScanActivity.groundAnimator;
        if (valueAnimator5 != null) {
            valueAnimator5.addUpdateListener(valueAnimator7 -> moveScanLine(cpuScanActivity, height, height2, valueAnimator7));
        }
        ValueAnimator valueAnimator6 = cpuScanActivity.groundAnimator;
        if (valueAnimator6 != null) {
            valueAnimator6.start();
        }
        Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Copies the current animated value as alpha onto the scan animation and bottom description
     * groups; the value must be a Float or the cast fails.
     */
    public static final void updateContentAlpha(CpuScanActivity cpuScanActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cpuScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float floatValue = ((Float) animatedValue).floatValue();
            ((ConstraintLayout) cpuScanActivity.findViewCached(R.id.scan_animation_layout)).setAlpha(floatValue);
            ((ConstraintLayout) cpuScanActivity.findViewCached(R.id.cpu_scan_bottom_desc_view_group)).setAlpha(floatValue);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * f is the ground height and f2 the fade band. top_layout and scan_line move by the animated
     * value while top_content_layout moves by its negative, so the content stays put while its
     * container slides. The scan line's alpha changes only while the distance from the start, f -
     * value, is within f2. For example, with f = 1000, f2 = 20 and value 990, the distance is 10
     * and alpha is 0.5. On the reverse leg the distance falls back toward 0, so the line fades
     * out.
     */
    public static final void moveScanLine(CpuScanActivity cpuScanActivity, float f, float f2, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cpuScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float floatValue = ((Float) animatedValue).floatValue();
            ((ConstraintLayout) cpuScanActivity.findViewCached(R.id.top_layout)).setTranslationY(floatValue);
            ((ImageView) cpuScanActivity.findViewCached(R.id.scan_line)).setTranslationY(floatValue);
            ((ConstraintLayout) cpuScanActivity.findViewCached(R.id.top_content_layout)).setTranslationY(-floatValue);
            float f3 = f - floatValue;
            if (f3 <= f2) {
                ((ImageView) cpuScanActivity.findViewCached(R.id.scan_line)).setAlpha(f3 / f2);
                return;
            }
            return;
        }
        // A null animated value is reported as a NullPointerException rather than skipped.
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * i is time since this node's own start. Each 280-unit period index i3 picks a phase in a
     * 1120-unit cycle: 0 ramps 0.4→1.0, 1 holds 1.0, 2 ramps 1.0→0.4, 3 holds 0.4. For example, i
     * = 140 gives i3 = 0 and f3 = 0.5, so alpha is 0.7. i = 700 gives i3 = 2 and also 0.7, and i =
     * 400 holds 1.0.
     */
    public final void updateNodeAlpha(int i, View view) {
        int i2 = this.nodePeriod;
        int i3 = i / i2;
        int i4 = i3 % 2;
        if (i4 != 0) {
            // i4 is neither 0 nor 1 only for negative i, since Java's % keeps the sign; the view
            // is then left unchanged.
            if (i4 != 1) {
                return;
            }
            if (i3 % 4 == 1) {
                view.setAlpha(this.maxAlpha);
                return;
            } else {
                view.setAlpha(this.minAlpha);
                return;
            }
        }
        float f = (i * 1.0f) % i2;
        float f2 = i2;
        float f3 = f / f2;
        if (i3 % 4 == 0) {
            view.setAlpha(this.minAlpha + ((this.maxAlpha - this.minAlpha) * f3));
        } else {
            view.setAlpha(this.maxAlpha - ((this.maxAlpha - this.minAlpha) * f3));
        }
    }

    /**
     * The animated Integer is shared by nine nodes, each starting its blink cycle once the value
     * passes its own offset and receiving value minus offset. Nodes 2 and 5 (offset 420) and nodes
     * 1 and 7 (offset 780) therefore blink in step. Before its offset a node keeps whatever alpha
     * it already had.
     */
    public static final void animateCircuitNodes(CpuScanActivity cpuScanActivity, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cpuScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            int intValue = ((Integer) animatedValue).intValue();
            if (intValue >= 780) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_1);
                Preconditions.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 780, appCompatImageView);
            }
            if (intValue >= 420) {
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_2);
                Preconditions.checkNotNullExpressionValue(appCompatImageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 420, appCompatImageView2);
            }
            if (intValue >= 300) {
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_3);
                Preconditions.checkNotNullExpressionValue(appCompatImageView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 300, appCompatImageView3);
            }
            if (intValue >= 640) {
                AppCompatImageView appCompatImageView4 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_4);
                Preconditions.checkNotNullExpressionValue(appCompatImageView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 640, appCompatImageView4);
            }
            if (intValue >= 420) {
                AppCompatImageView appCompatImageView5 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_5);
                Preconditions.checkNotNullExpressionValue(appCompatImageView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 420, appCompatImageView5);
            }
            if (intValue >= 280) {
                AppCompatImageView appCompatImageView6 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_6);
                Preconditions.checkNotNullExpressionValue(appCompatImageView6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 280, appCompatImageView6);
            }
            if (intValue >= 780) {
                AppCompatImageView appCompatImageView7 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_7);
                Preconditions.checkNotNullExpressionValue(appCompatImageView7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 780, appCompatImageView7);
            }
            if (intValue >= 340) {
                AppCompatImageView appCompatImageView8 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_8);
                Preconditions.checkNotNullExpressionValue(appCompatImageView8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 340, appCompatImageView8);
            }
            if (intValue >= 760) {
                AppCompatImageView appCompatImageView9 = (AppCompatImageView) cpuScanActivity.findViewCached(R.id.top_circuit_node_9);
                Preconditions.checkNotNullExpressionValue(appCompatImageView9, StringDecoder.decode(new byte[]{}, new byte[]{}));
                cpuScanActivity.updateNodeAlpha(intValue - 760, appCompatImageView9);
                return;
            }
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * f is the pillar's height and t the interpolated fraction. The pillar scales from 1 to 3.6 in
     * height; with a centre pivot this grows it 1.3·t·f both ways, so shifting it up by 1.3·t·f
     * keeps its bottom fixed. The top circle rises 2.6·t·f to follow the new top. For example,
     * with f = 100 and t = 0.5, the scale is 2.3, the pillar moves up 65 and the circle up 130.
     */
    public static final void animateThermometer(CpuScanActivity cpuScanActivity, float f, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cpuScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float animatedFraction = valueAnimator.getAnimatedFraction();
        ((AppCompatImageView) cpuScanActivity.findViewCached(R.id.thermometer_pillar)).setScaleY((2.6f * animatedFraction) + 1);
        ((AppCompatImageView) cpuScanActivity.findViewCached(R.id.thermometer_pillar)).setTranslationY((-1.3f) * animatedFraction * f);
        ((AppCompatImageView) cpuScanActivity.findViewCached(R.id.thermometer_top_circle)).setTranslationY(animatedFraction * (-2.6f) * f);
    }

    /**
     * Returns null for an id absent from the content view; such misses are not stored, so each
     * later call repeats findViewById. Stored views stay mapped for the activity's lifetime, so
     * lookups made after replacing the content view would still return the old views.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
