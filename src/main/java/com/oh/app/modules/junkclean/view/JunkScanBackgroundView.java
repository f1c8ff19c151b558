/*
 * Animates the view's diagonal gradient background from the has-garbage colors, through the mid
 * colors, to the no-garbage colors. startScanAnimation chains two 280 ms animators after a 960 ms
 * delay. Their update callbacks blend both ends with one ArgbEvaluator, write into one shared
 * two-color array, report the dark color to the caller's listener and reapply the drawable.
 * onDetachedFromWindow cancels the chain.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.AppDataLoader;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class JunkScanBackgroundView extends View {
    public final GradientDrawable background;

    public final int noGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int hasGarbageLightColor;
    public final int hasGarbageDarkColor;
    public final int midGarbageLightColor;
    public final int midGarbageDarkColor;

    public final ArgbEvaluator colorEvaluator;

    public AnimatorSet animatorSet;

    /**
     * Blends the has-garbage colors toward the mid colors by the animation fraction, channel by
     * channel in ARGB; at fraction 0.5 each channel lies halfway between the two colors. Index 0
     * holds the dark color and index 1 the light.
     */
    public static void updateGradientToMid(int[] colors, JunkScanBackgroundView junkScanBackgroundView, Function1 listener, ValueAnimator animation) {
        Object darkColor = junkScanBackgroundView.colorEvaluator.evaluate(
                animation.getAnimatedFraction(),
                junkScanBackgroundView.hasGarbageDarkColor,
                junkScanBackgroundView.midGarbageDarkColor);
        colors[0] = (int) darkColor;
        Object lightColor = junkScanBackgroundView.colorEvaluator.evaluate(
                animation.getAnimatedFraction(),
                junkScanBackgroundView.hasGarbageLightColor,
                junkScanBackgroundView.midGarbageLightColor);
        colors[1] = (int) lightColor;
        // The listener receives each frame's dark color before the drawable is updated.
        listener.invoke(colors[0]);
        junkScanBackgroundView.background.setColors(colors);
        junkScanBackgroundView.setBackground(junkScanBackgroundView.background);
    }

    /**
     * Second leg, from the mid colors toward the no-garbage colors; at fraction 1 the gradient
     * matches the pair the done background uses.
     */
    public static void updateGradientToClean(int[] colors, JunkScanBackgroundView junkScanBackgroundView, Function1 listener, ValueAnimator animation) {
        Object darkColor = junkScanBackgroundView.colorEvaluator.evaluate(
                animation.getAnimatedFraction(),
                junkScanBackgroundView.midGarbageDarkColor,
                junkScanBackgroundView.noGarbageDarkColor);
        colors[0] = (int) darkColor;
        Object lightColor = junkScanBackgroundView.colorEvaluator.evaluate(
                animation.getAnimatedFraction(),
                junkScanBackgroundView.midGarbageLightColor,
                junkScanBackgroundView.noGarbageLightColor);
        colors[1] = (int) lightColor;
        listener.invoke(colors[0]);
        junkScanBackgroundView.background.setColors(colors);
        junkScanBackgroundView.setBackground(junkScanBackgroundView.background);
    }

    public JunkScanBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // allocated but never kept
        new LinkedHashMap<>();
        background = new GradientDrawable();
        background.setOrientation(GradientDrawable.Orientation.TR_BL);

        noGarbageLightColor = AppDataLoader.getColor(R.color.main_no_garbage_color_light);
        noGarbageDarkColor = AppDataLoader.getColor(R.color.main_no_garbage_color_dark);
        hasGarbageLightColor = AppDataLoader.getColor(R.color.main_has_garbage_color_light);
        hasGarbageDarkColor = AppDataLoader.getColor(R.color.main_has_garbage_color_dark);
        midGarbageLightColor = AppDataLoader.getColor(R.color.junk_mid_garbage_color_light);
        midGarbageDarkColor = AppDataLoader.getColor(R.color.junk_mid_garbage_color_dark);

        colorEvaluator = new ArgbEvaluator();

        // Starts in the has-garbage state, which the first animator blends away from.
        background.setColors(new int[]{hasGarbageDarkColor, hasGarbageLightColor});
        setBackground(background);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pending delay or a running leg, so callbacks and listener calls end with the
        // view.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public final void startScanAnimation(Function1<? super Integer, Unit> listener) {
        LinearInterpolator interpolator = new LinearInterpolator();
        ValueAnimator toMidGarbageAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        toMidGarbageAnimator.setDuration(280L);
        toMidGarbageAnimator.setInterpolator(interpolator);
        ValueAnimator toNoGarbageAnimator = ValueAnimator.ofFloat(0.0f,1.0f);
        toNoGarbageAnimator.setDuration(280L);
        toNoGarbageAnimator.setInterpolator(interpolator);
        // Shared by both legs and overwritten in full on every update before setColors, so its
        // initial contents are never drawn.
        int[] newColors = {noGarbageDarkColor, noGarbageLightColor};
        toMidGarbageAnimator.addUpdateListener(animation -> updateGradientToMid(newColors, JunkScanBackgroundView.this, listener, animation));
        toNoGarbageAnimator.addUpdateListener(animation -> updateGradientToClean(newColors, JunkScanBackgroundView.this, listener, animation));
        AnimatorSet animatorSet = new AnimatorSet();
        // The delay applies once before the sequence: the mid leg runs from 960 to 1240 ms after
        // start and the clean leg from 1240 to 1520 ms.
        animatorSet.setStartDelay(960L);
        animatorSet.playSequentially(toMidGarbageAnimator, toNoGarbageAnimator);
        animatorSet.start();
        // Stored only after start; cancellation on detach uses this reference.
        this.animatorSet = animatorSet;
    }
}
