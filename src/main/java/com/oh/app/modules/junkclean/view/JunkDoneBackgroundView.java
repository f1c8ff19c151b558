/*
 * Fills the view with a fixed diagonal gradient built once in the constructor from two resource
 * colors. Nothing changes it afterwards, and it matches the final state of the scan background's
 * color animation.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.AppDataLoader;

public final class JunkDoneBackgroundView extends View {

    public final GradientDrawable background;

    public final int lightColor;
    public final int darkColor;

    public JunkDoneBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // allocated but never kept
        new LinkedHashMap<>();
        background = new GradientDrawable();
        background.setOrientation(GradientDrawable.Orientation.TR_BL);

        lightColor = AppDataLoader.getColor(R.color.main_no_garbage_color_light);
        darkColor = AppDataLoader.getColor(R.color.main_no_garbage_color_dark);

        // Dark comes first: with TR_BL the dark color sits at the top right and fades to light at
        // the bottom left.
        background.setColors(new int[]{darkColor, lightColor});
        setBackground(background);
    }
}
