/*
 * Draws two hexagon outlines, one inset inside the other, each revealed through a circular mask
 * bitmap that spins: the outer mask turns with the rotation and the inner one against it.
 * onSizeChanged fits the source hexagon into two inset rectangles to build the drawn paths. The
 * static update methods feed animator values into rotation, alpha and clip radius and request
 * redraws. onDraw combines the paths, the mask and an optional circular clip, and
 * onDetachedFromWindow cancels animatorSet when one is set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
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
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * A view to draw a decorative hexagonal border which will rotate.
 */
public final class TwoHexagonBorderView extends View {
    public final Paint innerPaint;
    public final Paint outerPaint;
    public final Path hexagonPath;
    public final Path clipPath;
    public final Path outerPath;
    public final Path innerPath;
    /**
     * Degrees, set by updateRotation; the outer mask turns by +rotation and the inner by
     * -rotation.
     */
    public float rotation;
    public final Bitmap circleMaskBitmap;
    /**
     * Radius of the circle that onDraw clips to when clipToCircle is true; it starts from 180
     * passed through dpToPxFromInt and is replaced by updateRadius.
     */
    public float clipRadius;
    public boolean clipToCircle;
    /**
     * DST_IN keeps what is already in the layer only where the mask bitmap is opaque, so the mask
     * decides which part of each stroke shows.
     */
    public final Paint maskPaint;
    public AnimatorSet animatorSet;

    /**
     * Sets the whole view's alpha straight from the animated value, which must be a Float.
     */
    public static final void updateScale(TwoHexagonBorderView twoHexagonBorderView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        twoHexagonBorderView.setAlpha((Float) animatedValue);
    }

    /**
     * Uses the fraction, not the value, so one animation run turns 1440 degrees, which is four
     * full turns; at fraction 0.25 the rotation is 360.
     */
    public static final void updateRotation(TwoHexagonBorderView twoHexagonBorderView, ValueAnimator animator) {
        twoHexagonBorderView.rotation = animator.getAnimatedFraction() * 1440;
        twoHexagonBorderView.postInvalidate();
    }

    /**
     * Sets the clip circle from the animated value while fading the view out: at fraction 0.75 the
     * alpha is 0.25. A null animated value throws before any field changes.
     */
    public static final void updateRadius(TwoHexagonBorderView twoHexagonBorderView, ValueAnimator animator) {
        Object animationValue = animator.getAnimatedValue();
        if (animationValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        twoHexagonBorderView.clipRadius = (Float) animationValue;
        twoHexagonBorderView.setAlpha(1f - animator.getAnimatedFraction());

        twoHexagonBorderView.postInvalidate();
    }

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.innerPaint = HashUtils.newPaint(Paint.ANTI_ALIAS_FLAG);
        this.innerPaint.setStyle(Paint.Style.STROKE);
        this.innerPaint.setColor(CollectionUtils.getColor(R.color.white_60_transparent));
        this.innerPaint.setStrokeWidth(CollectionUtils.dpToPx(4.15f));
        this.outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setColor(CollectionUtils.getColor(R.color.white_40_transparent));
        this.outerPaint.setStrokeWidth(CollectionUtils.dpToPx(4.15f));
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.hexagonPath = new Path();
        this.clipPath = new Path();
        this.outerPath = new Path();
        this.innerPath = new Path();
        // One mask bitmap is shared by both layers and drawn at 1.5 times its size.
        this.circleMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        final int clipRadius = 180;

        this.clipRadius = CollectionUtils.dpToPxFromInt(clipRadius);

        // hexagonPath is only the source shape; outerPath and innerPath stay empty until the first
        // onSizeChanged derives them from it.
        final String pathData = StringDecoder.decode(new byte[]{}, new byte[]{});
        CollectionUtils.parsePath(pathData, hexagonPath);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        final AnimatorSet animSet = this.animatorSet;
        if (animSet != null) {
            animSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int outerSaveCount;
        int innerSaveCount;
        // The clip is rebuilt every frame from the current size and clipRadius, so updateRadius
        // changes show on the next draw; it is set before the layers so it limits both.
        if (this.clipToCircle) {
            clipPath.reset();
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, clipRadius,
                    Path.Direction.CCW);
            canvas.clipPath(this.clipPath);
        }

        final int egg_radius = 31;
        // An offscreen layer isolates the stroke, so the DST_IN mask below cuts only this stroke
        // and not whatever lies under the view; restoreToCount composites the layer back.
        outerSaveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(),
                outerPaint, egg_radius);
        canvas.drawPath(this.outerPath, outerPaint);

        final float border_scale = 1.5f;

        // This inner save confines the scale and rotation to the mask; the mask is centred on the
        // view and then scaled 1.5 times about the centre.
        canvas.save();
        canvas.scale(border_scale, border_scale, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(this.rotation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(circleMaskBitmap, (getWidth() - circleMaskBitmap.getWidth()) / 2f,
                (getHeight() - circleMaskBitmap.getHeight()) / 2f, this.maskPaint);
        canvas.restore();

        canvas.restoreToCount(outerSaveCount);

        // Repeats the same steps for the inner path, with the mask turned the opposite way, so the
        // two visible arcs move in opposite directions.
        innerSaveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), innerPaint, egg_radius);
        canvas.drawPath(this.innerPath, this.innerPaint);

        canvas.save();
        canvas.scale(border_scale, border_scale, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(-this.rotation, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(circleMaskBitmap, (getWidth() - circleMaskBitmap.getWidth()) / 2f,
                (getHeight() - circleMaskBitmap.getHeight()) / 2f, this.maskPaint);
        canvas.restore();

        canvas.restoreToCount(innerSaveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        final float outer_margin = 10.43f;
        final float inner_margin = 42.9f;

        RectF src_rect = new RectF();

        // Bounds are read from the unchanged source each time, and transform(matrix, dst) writes
        // only into the target paths, so repeated size changes never compound.
        hexagonPath.computeBounds(src_rect, true);
        // The outer rect insets the view by the outer margin on every side and the inner rect by
        // the larger inner margin, which sets the gap between the two outlines.
        RectF outer_rect = new RectF(CollectionUtils.dpToPx(outer_margin), CollectionUtils.dpToPx(outer_margin), w - CollectionUtils.dpToPx(outer_margin), h - CollectionUtils.dpToPx(outer_margin));
        RectF inner_rect = new RectF(CollectionUtils.dpToPx(inner_margin), CollectionUtils.dpToPx(inner_margin), w - CollectionUtils.dpToPx(inner_margin), h - CollectionUtils.dpToPx(inner_margin));

        Matrix matrix = new Matrix();

        // CENTER keeps the aspect ratio: mapping a 100x200 source into a 900x900 rect scales by
        // min(9, 4.5) = 4.5 and centres the 450-wide result horizontally.
        matrix.setRectToRect(src_rect, outer_rect, Matrix.ScaleToFit.CENTER);

        hexagonPath.transform(matrix, this.outerPath);

        matrix.setRectToRect(src_rect, inner_rect, Matrix.ScaleToFit.CENTER);

        hexagonPath.transform(matrix, this.innerPath);

    }
}
