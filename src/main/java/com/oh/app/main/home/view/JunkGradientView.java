/*
 * Paints this view's background as a two-colour diagonal gradient running from top-right to
 * bottom-left, and it starts in the has-garbage palette. The constructor resolves four colour
 * resources once and builds two fixed palettes from them. JunkView.applyJunkState switches the
 * shared drawable between those two palettes in one step. onColorTransitionUpdate instead runs
 * once per ValueAnimator frame and blends each colour from its no-garbage value toward its
 * has-garbage value by the animated fraction.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class JunkGradientView extends View {
    /**
     * The single drawable reused for every colour change; callers change its colours and then call
     * setBackground again so the view shows the change.
     */
    public final GradientDrawable background;
    public final int noGarbageColorLight;
    public final int noGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int hasGarbageColorDark;
    /**
     * Each palette holds the dark colour at index 0 and the light colour at index 1, the same
     * slots onColorTransitionUpdate writes.
     */
    public final int[] noGarbageColors;
    public final int[] hasGarbageColors;
    public final ArgbEvaluator argbEvaluator;

    public JunkGradientView(Context context, AttributeSet attributeSets) {
        super(context, attributeSets, 0);
        new LinkedHashMap<>();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.background = gradientDrawable;
        this.noGarbageColorLight = CollectionUtils.getColor(R.color.main_no_garbage_color_light);
        this.noGarbageColorDark = CollectionUtils.getColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageColorLight = CollectionUtils.getColor(R.color.main_has_garbage_color_light);
        this.hasGarbageColorDark = CollectionUtils.getColor(R.color.main_has_garbage_color_dark);
        this.noGarbageColors = new int[]{noGarbageColorDark, noGarbageColorLight};
        this.hasGarbageColors = new int[]{hasGarbageColorDark, hasGarbageColorLight};
        this.argbEvaluator = new ArgbEvaluator();
        // Until a caller switches palettes, the view shows the has-garbage colours.
        gradientDrawable.setColors(hasGarbageColors);
        setBackground(gradientDrawable);
    }

    /**
     * At fraction 0 the result is the no-garbage pair and at fraction 1 the has-garbage pair. The
     * colors array must hold at least two entries and is overwritten in place, so the caller owns
     * it and can reuse it on every frame.
     */
    public static final void onColorTransitionUpdate(int[] colors, JunkGradientView this$0, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // ArgbEvaluator blends alpha, red, green and blue separately, so a fraction of 0.5 puts
        // each channel midway between the two dark colours.
        Object dark = this$0.argbEvaluator.evaluate(animation.getAnimatedFraction(), this$0.noGarbageColorDark, this$0.hasGarbageColorDark);
        if (dark == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[0] = (Integer) dark;

        Object light = this$0.argbEvaluator.evaluate(animation.getAnimatedFraction(), this$0.noGarbageColorLight, this$0.hasGarbageColorLight);
        if (light == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        colors[1] = (Integer) light;
        // Colours are applied and the background is set again on every frame so that each
        // intermediate blend is shown.
        this$0.background.setColors(colors);
        this$0.setBackground(this$0.background);
    }
}
