/*
 * Paints a diagonal two-color gradient background that animates between three color pairs read
 * from color resources: has-garbage, mid-garbage and no-garbage. The constructor builds one
 * GradientDrawable that starts at the has-garbage pair. Each of the two static frame steps takes a
 * ValueAnimator's fraction and blends a dark and a light color with the shared ArgbEvaluator. It
 * writes them into a caller-owned array, passes the dark color to a callback and pushes the array
 * into the drawable. Detaching from the window cancels any assigned AnimatorSet.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BoostEmitBackgroundView extends View {

    /**
     * One drawable is reused for every frame; its colors are replaced in place instead of building
     * a new background each time.
     */
    public final GradientDrawable gradient;
    public final int noGarbageColorLight;
    public final int noGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int hasGarbageColorDark;
    public final int midGarbageColorLight;
    public final int midGarbageColorDark;
    /**
     * ArgbEvaluator holds no state between calls, so both steps share this one instance for the
     * dark and light channels.
     */
    public final ArgbEvaluator argbEvaluator;
    /**
     * Null until an animation is assigned; only onDetachedFromWindow reads it here, to cancel it.
     */
    public AnimatorSet animatorSet;

    // Animation step: blends the gradient from the mid-garbage colors towards the no-garbage colors.
    public static final void updateColorsToNoGarbage(int[] colors, BoostEmitBackgroundView boostEmitBackgroundView, Function1 mainThreadCallback, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(boostEmitBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(mainThreadCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fraction 0 yields midGarbageColorDark and fraction 1 yields noGarbageColorDark; at 0.5
        // each ARGB channel lands halfway between the two. Slot 0 is the gradient's first color,
        // which TR_BL places at the top-right corner.
        Object darkColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.midGarbageColorDark, boostEmitBackgroundView.noGarbageColorDark);
        if (darkColor != null) {
            colors[0] = (Integer) darkColor;
            ArgbEvaluator evaluator = boostEmitBackgroundView.argbEvaluator;
            Object lightColor = evaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(boostEmitBackgroundView.midGarbageColorLight), Integer.valueOf(boostEmitBackgroundView.noGarbageColorLight));
            if (lightColor != null) {
                colors[1] = ((Integer) lightColor).intValue();
                // The callback receives only the blended dark color, once per frame, before the
                // drawable changes.
                mainThreadCallback.invoke(colors[0]);
                // colors must have at least two slots: slot 0 is the dark start and slot 1 the
                // light end of the gradient, and the same array is rewritten on every frame.
                boostEmitBackgroundView.gradient.setColors(colors);
                boostEmitBackgroundView.setBackground(boostEmitBackgroundView.gradient);
                return;
            }
            // Reached only if the light color evaluates to null; slot 0 has already been
            // overwritten by then, but the drawable keeps its previous colors.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Animation step: blends the gradient from the has-garbage colors towards the mid-garbage colors.
    public static final void updateColorsToHasGarbage(int[] colors, BoostEmitBackgroundView boostEmitBackgroundView, Function1 mainThreadCallback, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(boostEmitBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(mainThreadCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This is the same pattern one stage earlier. Fraction 1 gives the mid-garbage pair, which
        // is exactly where updateColorsToNoGarbage starts at fraction 0, so running this step
        // first and that one second blends through all three pairs without a jump.
        Object darkColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.hasGarbageColorDark, boostEmitBackgroundView.midGarbageColorDark);
        if (darkColor != null) {
            colors[0] = (Integer) darkColor;
            ArgbEvaluator evaluator = boostEmitBackgroundView.argbEvaluator;
            Object lightColor = evaluator.evaluate(valueAnimator.getAnimatedFraction(), Integer.valueOf(boostEmitBackgroundView.hasGarbageColorLight), Integer.valueOf(boostEmitBackgroundView.midGarbageColorLight));
            if (lightColor != null) {
                colors[1] = ((Integer) lightColor).intValue();
                mainThreadCallback.invoke(colors[0]);
                boostEmitBackgroundView.gradient.setColors(colors);
                boostEmitBackgroundView.setBackground(boostEmitBackgroundView.gradient);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the frame steps from repainting a view that is no longer attached;
        // nothing happens when no set was assigned.
        AnimatorSet current = this.animatorSet;
        if (current != null) {
            current.cancel();
        }
    }

    public BoostEmitBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new LinkedHashMap<>();
        // TR_BL places the first color at the top-right and the last color at the bottom-left.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradient = gradientDrawable;
        // All six colors are resolved once here and stay fixed for the view's lifetime.
        this.noGarbageColorLight = CollectionUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageColorDark = CollectionUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageColorLight = CollectionUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageColorDark = CollectionUtils.getColor(R.color.main_has_garbage_color_dark);
        this.midGarbageColorLight = CollectionUtils.getColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageColorDark = CollectionUtils.getColor(R.color.junk_mid_garbage_color_dark);
        this.argbEvaluator = new ArgbEvaluator();
        // Starting with the has-garbage pair matches fraction 0 of updateColorsToHasGarbage, so
        // that step begins without a visible jump.
        gradientDrawable.setColors(new int[]{this.hasGarbageColorDark, this.hasGarbageColorLight});
        setBackground(gradientDrawable);
    }
}
