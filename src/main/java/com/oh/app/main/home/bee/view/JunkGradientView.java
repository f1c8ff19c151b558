/*
 * Fills the whole view with a vertical gradient. The gradient holds noGarbageColor from the top
 * down to 90% of the height, then fades to fully transparent at the bottom. onSizeChanged builds
 * the LinearGradient and sets it as the paint's shader, and onDraw paints one rectangle with that
 * paint, so the gradient shows only after the first size change.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class JunkGradientView extends View {
    public final Paint paint;

    public final int noGarbageColor = CollectionUtils.getColor2(R.color.main_no_garbage_color_dark);
    public final int hasGarbageColor = CollectionUtils.getColor2(R.color.main_has_garbage_color_dark);
    /**
     * Colour stops pair one-to-one with gradientPositions: solid at 0 and 0.9, then 0 at 1.0. An
     * ARGB value of 0 is fully transparent, so the last tenth of the height fades out.
     */
    public final int[] gradientColors = new int[]{noGarbageColor, noGarbageColor, 0};
    public final float[] gradientPositions = new float[]{0.0f, 0.9f, 1.0f};
    public LinearGradient gradient;

    public JunkGradientView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        new ArgbEvaluator();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The gradient is built only once, using the height from the first size change. Later
        // resizes keep that gradient, and CLAMP paints everything below its end with the
        // transparent last stop.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) i2, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
        }
        Paint paint2 = this.paint;
        LinearGradient linearGradient = this.gradient;
        paint2.setShader(linearGradient);
    }
}
