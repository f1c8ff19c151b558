/*
 * Draws expanding ripple rings around a circle fitted inside the view. onSizeChanged builds the
 * fitted circle path, animators write scale and alpha values into the fields, and onDraw reads
 * them. With rippleActive, onDraw draws one ring driven by the repeating animator created in the
 * constructor. Otherwise, with twoRippleRunning, it draws two staggered rings driven by the
 * one-shot animator from getTwoRippleAnimator. Each ring is the circle scaled about the view
 * centre inside its own layer, with the unscaled outline erased by a DST_OUT mask paint.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.accessibility.CollectionUtils;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.RippleAnimatorListener;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class RippleView extends View {
    /**
     * Selects two-ring drawing when rippleActive is false. Set only by getTwoRippleAnimator and
     * setIsTowRippleShouldRun.
     */
    public boolean twoRippleRunning;

    /**
     * Callback slot filled from outside (JunkView assigns a ScanAnimationStarter); nothing in this
     * class invokes it.
     */
    public Function0<Unit> onRippleFinished;
    public final Paint primaryPaint;
    public final Paint secondaryPaint;
    public final Paint tertiaryPaint;
    /**
     * Strokes a 1px outline with DST_OUT, erasing what lies under it in the current layer; its red
     * colour serves only as coverage.
     */
    public final Paint maskPaint;
    public final Path circlePath;
    public final Path scaledPath;
    /**
     * Scales start at 0.78 with all ring paints at alpha 0, so nothing shows until an animator
     * update sets a real alpha.
     */
    public float primaryScale;
    public float secondaryScale;
    public float tertiaryScale;

    /**
     * Takes priority over twoRippleRunning in onDraw.
     */
    public boolean rippleActive;

    public RippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint createPaint = HashUtils.createPaint(1);
        createPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        createPaint.setColor(-1);
        createPaint.setAlpha(0);
        createPaint.setStrokeWidth(2.0f);
        this.primaryPaint = createPaint;
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setAlpha(0);
        paint.setStrokeWidth(2.0f);
        this.secondaryPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-1);
        paint2.setAlpha(0);
        paint2.setStrokeWidth(1.0f);
        this.tertiaryPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setColor(-65536);
        paint3.setStrokeWidth(1.0f);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.maskPaint = paint3;
        this.circlePath = new Path();
        this.scaledPath = new Path();
        this.primaryScale = 0.78f;
        this.secondaryScale = 0.78f;
        this.tertiaryScale = 0.78f;
        // Single-ring animator: accelerating, 1 s per cycle, repeating without end. It is not
        // stored in a field; the update listener and the RippleAnimatorListener are its only links
        // to this view.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ofFloat.setDuration(1000L);
        ofFloat.setRepeatCount(-1);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                RippleView.updatePrimaryRipple(RippleView.this, valueAnimator);
            }
        });
        Preconditions.checkNotNullExpressionValue(ofFloat, "");
        ofFloat.addListener(new RippleAnimatorListener(this, ofFloat));
    }

    /**
     * Maps the fraction f to scale 1 + 0.58f and alpha (1 - f) * 255. At f = 0.5, the ring is 1.29
     * times the circle at alpha 127.
     */
    public static final void updatePrimaryRipple(RippleView rippleView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        rippleView.primaryScale = (valueAnimator.getAnimatedFraction() * 0.58f) + 1;
        rippleView.primaryPaint.setAlpha((int) ((1 - valueAnimator.getAnimatedFraction()) * 255));
        rippleView.postInvalidate();
    }

    /**
     * Drives two rings from one fraction f. The first grows by 0.987f, fades by 1.41f per unit,
     * and is hidden from f = 0.71; f = 0.5 gives scale 1.4935 and alpha 75. The second starts at f
     * = 0.09 and follows 1 + 0.7(f - 0.09), with alpha falling 1.41 per unit; at f = 0.5 that is
     * scale 1.287 and alpha 107.
     */
    public static final void updateSecondaryRipples(RippleView rippleView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean z = true;
        if (valueAnimator.getAnimatedFraction() < 0.71f) {
            rippleView.secondaryScale = (valueAnimator.getAnimatedFraction() * 0.7f * 1.41f) + 1;
            rippleView.secondaryPaint.setAlpha((int) ((1 - (valueAnimator.getAnimatedFraction() * 1.41f)) * 255));
        } else {
            rippleView.secondaryPaint.setAlpha(0);
        }
        float animatedFraction = valueAnimator.getAnimatedFraction();
        if (0.09f > animatedFraction || animatedFraction > 1.0f) {
            z = false;
        }
        if (z) {
            rippleView.tertiaryScale = ((valueAnimator.getAnimatedFraction() - 0.09f) * 0.7f) + 1;
            rippleView.tertiaryPaint.setAlpha((int) ((1 - ((valueAnimator.getAnimatedFraction() - 0.09f) * 1.41f)) * 255));
        } else {
            rippleView.tertiaryPaint.setAlpha(0);
        }
        rippleView.postInvalidate();
    }

    /**
     * Marks two-ring mode as running at once, before the 290 ms start delay, and returns the
     * animator unstarted, so the caller must start it. Over the remaining 1710 ms, the linear
     * fraction drives updateSecondaryRipples.
     */
    public final ValueAnimator getTwoRippleAnimator() {
        this.twoRippleRunning = true;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.setStartDelay(290);
        ofFloat.setDuration(1710);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                RippleView.updateSecondaryRipples(RippleView.this, valueAnimator);
            }
        });
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ofFloat;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = 0;
        // 31 is the value of Canvas.ALL_SAVE_FLAG. The layer is composited with the ring paint on
        // restore, so that paint's alpha also applies to the whole layer.
        if (this.rippleActive) {
            i = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.primaryPaint, 31);
            // Scaling is undone before the mask, so the erased outline stays at the base circle
            // size while the ring grows about the view centre.
            canvas.save();
            canvas.scale(this.primaryScale, this.primaryScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.primaryPaint);
            canvas.restore();
            canvas.drawPath(this.scaledPath, this.maskPaint);
        } else if (this.twoRippleRunning) {
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.secondaryPaint, 31);
            canvas.save();
            canvas.scale(this.secondaryScale, this.secondaryScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.secondaryPaint);
            canvas.restore();
            canvas.drawPath(this.scaledPath, this.maskPaint);
            // Each ring gets its own layer, so the mask drawn for the second ring cannot erase the
            // first.
            canvas.restoreToCount(saveLayer);
            i = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.tertiaryPaint, 31);
            canvas.save();
            canvas.scale(this.tertiaryScale, this.tertiaryScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.drawPath(this.scaledPath, this.tertiaryPaint);
            canvas.restore();
            canvas.drawPath(this.scaledPath, this.maskPaint);
        } else {
            return;
        }
        canvas.restoreToCount(i);
    }

    /**
     * Builds a radius-10 circle at the centre and maps its square bounds with a uniform CENTER
     * fit, giving the largest centred circle inside the inset box. Example: on a 400 × 400 view
     * with an inset of 100, the circle gets radius 100, centred at (200, 200).
     */
    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        this.circlePath.reset();
        this.circlePath.addCircle(((float) i) / 2.0f, ((float) i2) / 2.0f, 10.0f, Path.Direction.CW);
        RectF rectF = new RectF();
        this.circlePath.computeBounds(rectF, true);
        // Fit the circle into the view, inset on every side
        RectF rectF2 = new RectF(CollectionUtils.dpToPx(47.45f), CollectionUtils.dpToPx(47.45f), ((float) i) - CollectionUtils.dpToPx(47.45f), ((float) i2) - CollectionUtils.dpToPx(47.45f));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        // Only scaledPath is drawn; circlePath keeps the unfitted radius-10 circle.
        this.circlePath.transform(matrix, this.scaledPath);
    }

    /**
     * The only way in this class to turn two-ring mode off.
     */
    public final void setIsTowRippleShouldRun(boolean z) {
        this.twoRippleRunning = z;
    }
}
