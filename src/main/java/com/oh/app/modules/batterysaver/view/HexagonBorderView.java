/*
 * Draws an animated emblem of four stacked hexagon bitmaps. The outer hexagon fades and grows in
 * while three evenly spaced spokes are cut out of it and turn. The inner hexagon is lit by a
 * turning sweep-gradient highlight, and two further hexagons grow from 0.6 to 1.4 times their
 * size. The constructor loads the bitmaps and builds five ValueAnimators whose callbacks write
 * scale, alpha and angle fields, which onDraw reads on the next frame. onSizeChanged supplies the
 * centre, the spoke rectangle and the gradient shader that drawing depends on.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.DimensionConstants;
import nc.renaelcrepus.accessibility.HexagonBorderAnimListener;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class HexagonBorderView extends View {
    /**
     * Size and centre in pixels, written only by onSizeChanged; every scale and rotation in onDraw
     * pivots on centerX and centerY.
     */
    public float viewHeight;
    public float viewWidth;
    public float centerY;
    public float centerX;
    /**
     * Angle in degrees of the first spoke, 0 to 120 from the repeating rotation animator; the
     * other two spokes sit 120 and 240 degrees further on.
     */
    public float rotationAngle;
    /**
     * Opacity 0 to 255 for the outer hexagon, taken from the outer scale animator's progress.
     */
    public int alpha;
    /**
     * Degrees, 0 to 180, by which the sweep-gradient circle is turned.
     */
    public float circleRotation;
    public Bitmap outerHexagon;
    public Bitmap innerHexagon;
    public Bitmap outerScaleHexagon;
    public Bitmap cropScaleHexagon;
    public final Paint bitmapPaint;
    /**
     * Uses DST_OUT, so each spoke rectangle punches a transparent hole in the outer hexagon's
     * layer instead of painting.
     */
    public final Paint sectorPaint;
    public final Paint layerPaint;
    /**
     * White fill whose colour comes from the sweep-gradient shader; with SRC_ATOP it paints only
     * where inner hexagon pixels already exist.
     */
    public final Paint circlePaint;
    /**
     * Band from the left edge to the centre, straddling the centre line; rotating it about the
     * centre makes it one spoke.
     */
    public final RectF sectorRect;
    public final PorterDuffXfermode dstOutMode;
    public final PorterDuffXfermode srcAtopMode;
    /**
     * These start values equal the first values of the animators that drive them, so a frame drawn
     * before any update already shows the starting sizes.
     */
    public float outerScale;
    public float innerScale;
    public float cropScale;
    public ValueAnimator outerScaleAnimator;
    public ValueAnimator outerRotateAnimator;
    public ValueAnimator innerRotateAnimator;
    public ValueAnimator outerPulseAnimator;
    public ValueAnimator cropPulseAnimator;

    public HexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.outerHexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_battery_saver_outer_hexagon);
        Preconditions.checkNotNull(this.outerHexagon);
        this.innerHexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_battery_saver_inner_hexagon);
        Preconditions.checkNotNull(this.innerHexagon);
        this.outerScaleHexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_battery_saver_outer_scale_hexagon);
        Preconditions.checkNotNull(this.outerScaleHexagon);
        this.cropScaleHexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_battery_saver_crop_scale_hexagon);
        Preconditions.checkNotNull(this.cropScaleHexagon);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, smoothing the edges of scaled bitmaps, spokes and
        // circle.
        this.bitmapPaint = new Paint(1);
        this.sectorPaint = new Paint(1);
        this.layerPaint = new Paint(1);
        this.circlePaint = new Paint(1);
        this.sectorRect = new RectF();
        this.dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.outerScale = 0.74F;
        this.innerScale = 0.6F;
        this.cropScale = 0.6F;
        this.sectorPaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setColor(-1);
        this.circlePaint.setStyle(Paint.Style.FILL);
        // Grows the outer hexagon once from 0.74 to full size over 440 ms while its callback fades
        // it in.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.74F, 1.0F});
        Preconditions.named(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.outerScaleAnimator = animator;
        this.outerScaleAnimator.setDuration(440L);
        // one interpolator instance is shared by all animators
        LinearInterpolator interpolator = new LinearInterpolator();
        this.outerScaleAnimator.setInterpolator(interpolator);
        this.outerScaleAnimator.addUpdateListener((animation) -> HexagonBorderView.updateOuterScale(HexagonBorderView.this, animation));
        // Sweeping 0 to 120 degrees matches the spokes' 120-degree spacing, so each 1750 ms cycle
        // ends on the same picture the next begins with; -1 repeats without end.
        animator = ValueAnimator.ofFloat(new float[]{0.0F, 120.0F});
        Preconditions.named(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.outerRotateAnimator = animator;
        this.outerRotateAnimator.setDuration(1750L);
        this.outerRotateAnimator.setRepeatCount(-1);
        this.outerRotateAnimator.setInterpolator(interpolator);
        this.outerRotateAnimator.addUpdateListener((animation) -> HexagonBorderView.updateRotation(HexagonBorderView.this, animation));
        // The gradient pattern repeats every half turn, so turning 0 to 180 degrees each 630 ms
        // loops without a visible jump.
        animator = ValueAnimator.ofFloat(new float[]{0.0F, 180.0F});
        Preconditions.named(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.innerRotateAnimator = animator;
        this.innerRotateAnimator.setDuration(630L);
        this.innerRotateAnimator.setRepeatCount(-1);
        this.innerRotateAnimator.setInterpolator(interpolator);
        this.innerRotateAnimator.addUpdateListener((animation) -> HexagonBorderView.updateCircleRotation(HexagonBorderView.this, animation));
        // Its callback writes innerScale, which scales the outerScaleHexagon bitmap; it runs once
        // from 400 ms to 940 ms.
        animator = ValueAnimator.ofFloat(new float[]{0.6F, 1.4F});
        Preconditions.named(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.outerPulseAnimator = animator;
        this.outerPulseAnimator.setDuration(540L);
        this.outerPulseAnimator.setInterpolator(interpolator);
        this.outerPulseAnimator.setStartDelay(400L);
        this.outerPulseAnimator.addUpdateListener((animation) -> HexagonBorderView.updateInnerScale(HexagonBorderView.this, animation));
        // Runs once from 590 ms to 990 ms, and is the only animator given a lifecycle listener.
        animator = ValueAnimator.ofFloat(new float[]{0.6F, 1.4F});
        Preconditions.named(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cropPulseAnimator = animator;
        this.cropPulseAnimator.setDuration(400L);
        this.cropPulseAnimator.setInterpolator(interpolator);
        this.cropPulseAnimator.setStartDelay(590L);
        this.cropPulseAnimator.addUpdateListener((animation) -> HexagonBorderView.updateCropScale(HexagonBorderView.this, animation));
        this.cropPulseAnimator.addListener(new HexagonBorderAnimListener(this));
        // Transfer modes are fixed here, so onDraw only chooses which paint to use.
        this.sectorPaint.setXfermode(this.dstOutMode);
        this.circlePaint.setXfermode(this.srcAtopMode);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // outer hexagon with three rotating sectors cut out of it
            int saveCount = canvas.saveLayer(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.layerPaint, 31);
            canvas.save();
            // Alpha comes from the latest outer scale update and is 0 at the start of the grow-in.
            this.layerPaint.setAlpha(this.alpha);
            canvas.scale(this.outerScale, this.outerScale, this.centerX, this.centerY);
            // The offsets centre the bitmap: a 300-pixel-wide bitmap in a 400-pixel view starts at
            // x = 50, and scaling about the centre keeps it centred.
            canvas.drawBitmap(this.outerHexagon, (this.viewWidth - (float) this.outerHexagon.getWidth()) / 2.0F,
                    (this.viewHeight - (float) this.outerHexagon.getHeight()) / 2.0F,
                    this.layerPaint);
            canvas.restore();
            canvas.save();
            // Rotations between the drawRect calls add up, so at rotationAngle 30 the spokes land
            // at 30, 150 and 270 degrees.
            canvas.rotate(this.rotationAngle, this.centerX, this.centerY);
            canvas.drawRect(this.sectorRect, this.sectorPaint);
            canvas.rotate(120.0F, this.centerX, this.centerY);
            canvas.drawRect(this.sectorRect, this.sectorPaint);
            canvas.rotate(120.0F, this.centerX, this.centerY);
            canvas.drawRect(this.sectorRect, this.sectorPaint);
            canvas.restore();
            canvas.restoreToCount(saveCount);
            // inner hexagon tinted by the rotating sweep gradient
            saveCount = canvas.saveLayer(0.0F, 0.0F, this.viewWidth, this.viewHeight, this.circlePaint, 31);
            canvas.drawBitmap(this.innerHexagon, (this.viewWidth - (float) this.innerHexagon.getWidth()) / 2.0F,
                    (this.viewHeight - (float) this.innerHexagon.getHeight()) / 2.0F,
                    this.bitmapPaint);
            canvas.save();
            canvas.rotate(this.circleRotation, this.centerX, this.centerY);
            // Only pixels inside both this circle and the inner hexagon receive the highlight.
            canvas.drawCircle(this.centerX, this.centerY, DimensionConstants.CIRCLE_RADIUS, this.circlePaint);
            canvas.restore();
            canvas.restoreToCount(saveCount);
            // The last two hexagons go straight to the canvas without a layer, each scaled about
            // the centre by its own pulse value.
            canvas.save();
            canvas.scale(this.innerScale, this.innerScale, this.centerX, this.centerY);
            canvas.drawBitmap(this.outerScaleHexagon, (this.viewWidth - (float) this.outerScaleHexagon.getWidth()) / 2.0F,
                    (this.viewHeight - (float) this.outerScaleHexagon.getHeight()) / 2.0F,
                    this.bitmapPaint);
            canvas.restore();
            canvas.save();
            canvas.scale(this.cropScale, this.cropScale, this.centerX, this.centerY);
            canvas.drawBitmap(this.cropScaleHexagon, (this.viewWidth - (float) this.cropScaleHexagon.getWidth()) / 2.0F,
                    (this.viewHeight - (float) this.cropScaleHexagon.getHeight()) / 2.0F,
                    this.bitmapPaint);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.viewWidth = (float) width;
        this.viewHeight = (float) height;
        this.centerX = this.viewWidth / (float) 2;
        this.centerY = this.viewHeight / (float) 2;
        // The rectangle depends on the centre, so it is recomputed on every size change.
        this.sectorRect.set(0.0F, this.centerY - DimensionConstants.RECT_TOP_OFFSET, this.centerX, this.centerY + DimensionConstants.RECT_BOTTOM_OFFSET);
        int transparentWhite = this.getResources().getColor(R.color.white_00_transparent);
        // Stops give transparent from 0 to 0.25 of a turn, a fade to white at 0.5, a hard cut back
        // to transparent at the same 0.5, then the same again over the second half: two streaks
        // per turn.
        int[] colors = new int[]{transparentWhite, transparentWhite, -1, transparentWhite, transparentWhite, -1};
        float[] positions = new float[]{0.0F, 0.25F, 0.5F, 0.5F, 0.75F, 1.0F};
        // Built here because the gradient's centre depends on the view size.
        this.circlePaint.setShader(new SweepGradient(this.centerX, this.centerY, colors, positions));
    }

    /**
     * Stores the value without invalidating; the new scale appears on the next redraw, such as one
     * requested by updateRotation.
     */
    public static final void updateInnerScale(HexagonBorderView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        // A null animated value throws NullPointerException before the Float unboxing.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.innerScale = (Float) animatedValue;
        }
    }

    public static final void updateRotation(HexagonBorderView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.rotationAngle = (Float) animatedValue;
            // The only callback that invalidates, and postInvalidate may be called off the UI
            // thread. Because this animator repeats without end, its redraws also show the values
            // the other callbacks wrote.
            view.postInvalidate();
        }
    }

    /**
     * Sets the angle of the gradient circle from innerRotateAnimator without invalidating.
     */
    public static final void updateCircleRotation(HexagonBorderView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.circleRotation = (Float) animatedValue;
        }
    }

    public static final void updateOuterScale(HexagonBorderView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.outerScale = (Float) animatedValue;
            // Alpha follows progress, not the scale value: a fraction of 0.5 gives (int) 127.5 =
            // 127, and the end gives 255.
            view.alpha = (int) (animator.getAnimatedFraction() * (float) 255);
        }
    }

    /**
     * Sets the scale of the cropScaleHexagon bitmap from cropPulseAnimator without invalidating.
     */
    public static final void updateCropScale(HexagonBorderView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.cropScale = (Float) animatedValue;
        }
    }
}
