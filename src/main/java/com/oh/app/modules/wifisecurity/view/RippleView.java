/*
 * Draws a fading, growing shield-outline ring meant to sit centred over a shield icon.
 * onSizeChanged builds the shield outline in view coordinates, scaled and centred for the current
 * size. Each frame of the animator's update listener rebuilds the ring from that outline and sets
 * its alpha. onDraw then fills the ring in white. The ring is empty until onSizeChanged has run,
 * so frames before layout draw nothing visible.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.UiUtils;

public final class RippleView extends View {
    public final Path basePath;
    public final Path ripplePath;
    public final Path scaledPath;
    public final Paint paint;
    public final Matrix matrix;

    public int rippleAlpha;
    public ValueAnimator animator;

    /**
     * Bounds handed to HashUtils.interpolate with the animated fraction to get the ring's scale
     * for a frame.
     */
    public final float startScale;
    public final float endScale;
    public float strokeOffset;

    /**
     * Used only as the peak alpha of the ring, reached at animated value 2400.
     */
    public final int maxRadius;

    public RippleView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new LinkedHashMap<>();
        basePath = new Path();
        paint = new Paint();
        scaledPath = new Path();
        matrix = new Matrix();
        ripplePath = new Path();
        maxRadius = 102;
        startScale = 0.7714286F;
        endScale = 2.0357141F;
        strokeOffset = 0.01F;

        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setAlpha(0);
        this.paint.setStyle(Paint.Style.FILL);

        // The 0..5900 integer range is only a timeline for the alpha curve; the scale uses the
        // animated fraction instead.
        this.animator = ValueAnimator.ofInt(0, 5900);
        this.animator.setDuration(1000 + 520);
        HashUtils.applyInterpolator(this.animator);
        this.animator.addUpdateListener(animation -> {
            Object value = animation.getAnimatedValue();
            if (value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // Alpha rises up to 2400, then falls over the remaining 3500 of the 5900 range
                int duration = 2400;
                int it = (Integer) value;
                int alpha;
                if (it > duration) {
                    // Falling side, e.g. value 4150 gives (1 - 1750/3500) * 102 = 51, reaching 0
                    // at 5900.
                    alpha = (int) ((1.0F - (it - duration) / 3500.0F) * maxRadius);
                } else {
                    // Rising side, e.g. value 1200 gives 1200/2400 * 102 = 51.
                    alpha = (int) (it / (float) duration * maxRadius);
                }
                rippleAlpha = alpha;
                float fraction = animation.getAnimatedFraction();
                Path destPath = ripplePath;
                float scale = HashUtils.interpolate(endScale, startScale, fraction, startScale);
                // Scaling pivots on the view centre so the ring grows outward around the shield
                // rather than from the top-left corner.
                matrix.setScale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
                basePath.transform(matrix, destPath);
                // A second copy scaled slightly smaller by strokeOffset becomes the inner edge of
                // the ring.
                matrix.setScale(scale - strokeOffset, scale - strokeOffset, getWidth() / 2.0F, getHeight() / 2.0F);
                basePath.transform(matrix, scaledPath);
                // With even-odd fill and the inner copy appended, only the band between the two
                // outlines is filled, giving a thin ring instead of a solid shield.
                destPath.setFillType(Path.FillType.EVEN_ODD);
                destPath.addPath(scaledPath);
                invalidate();
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shield outline drawn in a 792x792 design space
        basePath.reset();
        basePath.moveTo(410.3F, 62.2F);
        basePath.lineTo(410.0F, 62.0F);
        basePath.cubicTo(401.2F, 57.2F, 390.4F, 57.2F, 381.7F, 62.2F);
        basePath.lineTo(114.1F, 216.6F);
        basePath.cubicTo(105.3F, 221.7F, 99.8F, 231.2F, 99.8F, 241.5F);
        basePath.lineTo(99.8F, 550.4F);
        basePath.cubicTo(99.8F, 560.7F, 105.3F, 570.2F, 114.1F, 575.3F);
        basePath.lineTo(381.6F, 729.8F);
        basePath.cubicTo(390.4F, 734.9F, 401.5F, 734.9F, 410.3F, 729.8F);
        basePath.lineTo(677.8F, 575.3F);
        basePath.cubicTo(686.6F, 570.2F, 692.1F, 560.7F, 692.1F, 550.4F);
        basePath.lineTo(692.1F, 241.5F);
        basePath.cubicTo(692.1F, 231.2F, 686.6F, 221.7F, 677.8F, 216.6F);
        basePath.lineTo(410.3F, 62.2F);
        basePath.close();
        Matrix matrix = new Matrix();
        // Fits the 792-unit design box to about 0.84 of the width, e.g. w=792 gives scale
        // 0.703*1.2 ≈ 0.844.
        float scale = (float) w / 792.0F * 0.703F * 1.2F;
        matrix.setScale(scale, scale);
        // Shifts the scaled box so its centre lands on the view centre.
        matrix.postTranslate((float) w / 2.0F - 792.0F * scale / 2.0F, (float) h / 2.0F - 792.0F * scale / 2.0F);
        this.basePath.transform(matrix);
        // Expresses the 1.7 dp gap, converted through UiUtils.dpToPx, as a fraction of half the
        // width. That is the unit in which the scale difference between outer and inner outline is
        // measured.
        this.strokeOffset = UiUtils.dpToPx(1.7F) / ((float) w / 2.0F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Skipped while alpha is 0, which also covers the state before any animation frame,
            // since the paint starts at alpha 0.
            if (this.rippleAlpha > 0) {
                this.paint.setAlpha(this.rippleAlpha);
                canvas.drawPath(this.ripplePath, this.paint);
            }
        }
    }
}
