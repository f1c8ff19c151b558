/*
 * Draws the path parsed into hexagonPath, fitted to the view, as a translucent fill, then
 * optionally a white stroke seen only through a rotating bitmap mask, and optionally a checkmark
 * that is drawn in progressively and scaled about the centre. The static update methods are
 * animator callbacks that write into the view's fields: rotationAngle, checkmarkScale,
 * checkmarkSegment, stroke alpha and view scale. onDraw reads those fields on each frame.
 * onSizeChanged must run before onCheckmarkDrawUpdate, because it is what gives pathMeasure the
 * checkmark path. onRotationUpdate is the only callback that calls postInvalidate.
 */
package com.oh.app.modules.donepage.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class DoneHexagonView extends View {

    public final Path hexagonPath;
    public final Path scaledHexagonPath;
    public final Path checkmarkPath;
    public final Paint strokePaint;
    public final Paint checkmarkPaint;
    public final Paint fillPaint;
    public final Paint maskPaint;
    /**
     * Gates the masked stroke in onDraw, and showCheckmark gates the checkmark; neither flag
     * changes any state, only what is drawn.
     */
    public boolean showRotatingMask;
    public boolean showCheckmark;

    /**
     * Degrees of rotation about the view centre, applied to the mask bitmap only.
     */
    public float rotationAngle;
    /**
     * Starts at 1 so the checkmark draws at full size until an animator writes a scale.
     */
    public float checkmarkScale;
    /**
     * Holds the drawn-so-far prefix of checkmarkPath, which is what onDraw actually strokes.
     */
    public final Path checkmarkSegment;
    public final PathMeasure pathMeasure;
    public final Bitmap maskBitmap;
    public AnimatorSet animatorSet;

    public DoneHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Paint paint = BezierMath.newPaint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1); // 设置画笔颜色为白色
        paint.setStrokeWidth(CollectionUtils.dpToPx(7.0F));
        this.strokePaint = paint;

        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-1); // 设置对勾颜色为白色
        paint2.setStrokeWidth(CollectionUtils.dpIntToPx(10));
        this.checkmarkPaint = paint2;

        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(CollectionUtils.getColor(R.color.white_20_transparent));
        // Fill uses the same 7dp width as the stroke, so with FILL_AND_STROKE the fill reaches out
        // to cover the same band the stroke occupies.
        paint3.setStrokeWidth(CollectionUtils.dpToPx(7.0F));
        this.fillPaint = paint3;

        Paint paint4 = new Paint(1);
        // DST_IN keeps already drawn pixels only where the bitmap is opaque, so the stroke under
        // it shows only through the mask's shape.
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint4;

        this.hexagonPath = new Path();
        this.scaledHexagonPath = new Path();
        this.checkmarkPath = new Path();

        this.checkmarkSegment = new Path();
        this.pathMeasure = new PathMeasure();

        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        this.maskBitmap = bitmapDecodeResource;
        this.checkmarkScale = 1f;

        // The parsed path keeps its own coordinates; onSizeChanged scales it to the view.
        CollectionUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    public static final void onCheckmarkScaleUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animator must produce Float values, otherwise this cast throws ClassCastException.
        view.checkmarkScale = (Float) animatedValue;
    }

    public static final void onCheckmarkDrawUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.checkmarkSegment.reset();
        PathMeasure measure = view.pathMeasure;
        float length = measure.getLength();
        // The segment length follows the animator's progress: with a length of 100 and a fraction
        // of 0.4 it copies 0 to 40. Passing true starts the segment with a moveTo.
        measure.getSegment(0.0F, animator.getAnimatedFraction() * length, view.checkmarkSegment, true);
    }

    public static final void onCheckmarkRescaleUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.checkmarkScale = (Float) animatedValue;
    }

    public static final void onRotationUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        view.rotationAngle = (Float) animatedValue;
        view.postInvalidate();
    }

    public static final void onViewScaleUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Uses the fraction, not the animated value, so the view always grows from 0 to 1 whatever
        // values the animator was given; a fraction of 0.5 gives half size.
        view.setScaleX(animator.getAnimatedFraction());
        view.setScaleY(animator.getAnimatedFraction());
    }

    public static final void onStrokeAlphaUpdate(DoneHexagonView view, ValueAnimator animator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fraction is mapped to an alpha of 0 to 255 and truncated, so 0.5 gives 127.
        view.strokePaint.setAlpha((int) (animator.getAnimatedFraction() * 255));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF outRectF = new RectF();
        hexagonPath.computeBounds(outRectF, true);

        // Insets the target by 5.215dp on every side. CENTER keeps the aspect ratio, so if that
        // inset is 10px and the view is 200 by 100, the path is scaled to a height of 80 and
        // centred horizontally.
        RectF dstRect = new RectF(CollectionUtils.dpToPx(5.215F), CollectionUtils.dpToPx(5.215F), w - CollectionUtils.dpToPx(5.215F), h - CollectionUtils.dpToPx(5.215F));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(outRectF, dstRect, Matrix.ScaleToFit.CENTER);
        // Writes into scaledHexagonPath and leaves hexagonPath untouched, so repeated size changes
        // do not compound the scaling.
        hexagonPath.transform(matrix, scaledHexagonPath);

        // Rebuild the checkmark for the new size instead of appending to the old one
        checkmarkPath.reset();
        // Points are fractions of the view size: for 200 by 200 the checkmark runs (65,102),
        // (90,120), (129,76).
        checkmarkPath.moveTo(getWidth() * 0.325f, getHeight() * 0.51f);
        checkmarkPath.lineTo(getWidth() * 0.45f, getHeight() * 0.6f);
        checkmarkPath.lineTo(getWidth() * 0.645f, getHeight() * 0.38f);

        // Passing false keeps the polyline open, so the length covers only its two strokes.
        pathMeasure.setPath(checkmarkPath, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(scaledHexagonPath, fillPaint);
        if (showRotatingMask) {
            // An offscreen layer confines the DST_IN mask to the stroke drawn inside it, so the
            // fill beneath is not cut. Passing strokePaint also applies its alpha when the layer
            // is restored.
            int iSaveLayer = canvas.saveLayer(0f, 0f, (float)getWidth(), (float)getHeight(), strokePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(scaledHexagonPath, strokePaint);//进度条是画笔，不是转动的
            // The rotation is applied after the stroke is drawn, so only the mask turns while the
            // stroke stays still.
            canvas.rotate(rotationAngle, getWidth() / 2.0f, getHeight() / 2.0f);

            canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2.0f, (getHeight() - maskBitmap.getHeight()) / 2.0f, maskPaint);
            canvas.restoreToCount(iSaveLayer);
        }
        if (showCheckmark) {
            canvas.save();
            // Scales about the centre, so a shrinking checkmark stays centred.
            canvas.scale(checkmarkScale, checkmarkScale, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.drawPath(checkmarkSegment, checkmarkPaint);
            canvas.restore();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling on detach stops animators from writing into a view that is no longer shown.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
