/*
 * Draws a hexagonal background: a filled outer hexagon and, when shouldDrawMask is set, an inner
 * hexagon outline of which only part shows through a rotating bitmap mask. One source path is
 * fitted into two sized copies whenever the view size changes, and onDraw draws those copies. The
 * static callbacks take the view and an animator: onRotateUpdate sets the angle onDraw rotates the
 * mask by, onColorTransitionUpdate blends the fill and stroke colors, and applyBackgroundAlpha
 * fades the outline.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class HexagonOuterBackgroundView extends View {

    /**
     * When false, onDraw stops after the filled outer hexagon, so the outline, rotation and mask
     * are skipped.
     */
    public boolean shouldDrawMask;
    /**
     * Degrees applied around the view center in onDraw; onRotateUpdate keeps it between 0 and 360.
     */
    public float rotationAngle;

    public final int junkBackgroundColor;
    public final int noJunkBackgroundColor;
    public final int scanStartColor;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint maskPaint;

    /**
     * Source shape in its own coordinates; it is never drawn, only transformed into outerPath and
     * innerPath in onSizeChanged.
     */
    public final Path hexagonPath;
    public final Path outerPath;
    public final Path innerPath;
    public final Bitmap maskBitmap;

    public final ValueAnimator rotateAnimator;

    public HexagonOuterBackgroundView(Context context, AttributeSet set) {
        super(context, set, 0);
        junkBackgroundColor = CollectionUtils.loadColor(R.color.main_outer_large_hexagon_has_junk_background);
        noJunkBackgroundColor = CollectionUtils.loadColor(R.color.main_outer_large_hexagon_no_junk_background);
        scanStartColor = CollectionUtils.loadColor(R.color.main_hexagon_scan_start_color);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(noJunkBackgroundColor);
        paint.setStrokeWidth(1.0F);
        fillPaint = paint;

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setColor(scanStartColor);
        paint1.setStrokeWidth(CollectionUtils.dpToPx(4.15F));
        strokePaint = paint1;

        Paint paint2 = new Paint();
        // DST_IN keeps the pixels already in the layer only where the mask bitmap is opaque,
        // scaled by its alpha, and clears the rest.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint = paint2;

        hexagonPath = new Path();
        outerPath = new Path();
        innerPath = new Path();
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);

        rotateAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);

        CollectionUtils.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    public static final void applyBackgroundAlpha(HexagonOuterBackgroundView view, ValueAnimator animator) {
        // The animated value must be an Integer (for example from an int animator), or this cast
        // throws.
        view.strokePaint.setAlpha((Integer) animator.getAnimatedValue());
    }

    public static final void onRotateUpdate(HexagonOuterBackgroundView view, ValueAnimator animator) {
        // A fraction of 0.25 gives 90 degrees. postInvalidate lets this run from any thread.
        view.rotationAngle = animator.getAnimatedFraction() * 360;
        view.postInvalidate();
    }

    public static final void onColorTransitionUpdate(HexagonOuterBackgroundView view, ArgbEvaluator evaluator, ValueAnimator animator) {
        // Fraction 0 gives the no-junk color and 1 gives the junk color, with values in between
        // blended per ARGB channel.
        view.fillPaint.setColor((Integer) evaluator.evaluate(
                animator.getAnimatedFraction(), view.noJunkBackgroundColor, view.junkBackgroundColor));
        // -1 is opaque white as an ARGB int, so the outline moves from the scan start color toward
        // white.
        view.strokePaint.setColor((Integer) evaluator.evaluate(
                animator.getAnimatedFraction(), view.scanStartColor, -1));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF pathRect = new RectF();
        hexagonPath.computeBounds(pathRect, true);

        // The 1 px inset keeps the 1 px fill stroke from being clipped at the view edges.
        RectF viewRect = new RectF(1F, 1F, (float) w - 1F, (float) h - 1F);
        // Inset by 10.43 dp on each side. For example, a 200 px wide view at density 2 insets
        // about 20.9 px per side, leaving about 158 px for the inner hexagon.
        RectF innerRect = new RectF(
                CollectionUtils.dpToPx(10.43F),
                CollectionUtils.dpToPx(10.43F),
                (float) w - CollectionUtils.dpToPx(10.43F),
                (float) h - CollectionUtils.dpToPx(10.43F)
        );

        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio, so the hexagon fits the smaller dimension and is centered
        // in the other.
        matrix.setRectToRect(pathRect, viewRect, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, outerPath);

        matrix.setRectToRect(pathRect, innerRect, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, innerPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawPath(outerPath, fillPaint);
        if (!shouldDrawMask) return;
        // The rotating mask bitmap keeps only part of the inner stroke visible
        int layer = canvas.saveLayer(0F, 0F, getWidth(), getHeight(), strokePaint, 31);
        canvas.drawPath(innerPath, strokePaint);
        // The rotation affects only the bitmap drawn after it, because the outline is already in
        // the layer.
        canvas.rotate(rotationAngle, getWidth() / 2F, getHeight() / 2F);
        canvas.drawBitmap(
                maskBitmap,
                (getWidth() - maskBitmap.getWidth()) / 2F,
                (getHeight() - maskBitmap.getHeight()) / 2F,
                maskPaint
        );
        // Composites the masked layer onto the canvas and also undoes the rotation.
        canvas.restoreToCount(layer);
    }
}
