/*
 * Draws hexagon ripples that grow outward from a central hexagon, with the hexagon's own area cut
 * out of each ripple. On each size change the base path is fitted into the view, inset by 47.45
 * dp, and each ripple is that shape scaled about the center. rippleAnimator repeats forever over 1
 * s with acceleration and drives one ripple through updateFirstRipple. getTwoRippleAnimator
 * returns a one-shot linear animator that drives two staggered ripples. onDraw draws the single
 * ripple when isRippleEnabled is set, and otherwise draws the pair when isTowRippleEnabled is set.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.HexagonAnimatorListener2;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class HexagonRippleView extends View {

    /**
     * Set by getTwoRippleAnimator and setIsTowRippleShouldRun; onDraw ignores it while
     * isRippleEnabled is true.
     */
    public boolean isTowRippleEnabled;
    public boolean isRippleEnabled;

    public Function0<Unit> rippleCallback;

    public final Paint firstRipplePaint;
    public final Paint secondRipplePaint;
    public final Paint thirdRipplePaint;
    public final Paint cutoutPaint;

    public final Path basePath;
    public final Path scaledPath;

    /**
     * Scale factors applied about the view center. The first update callback overwrites these
     * starting values, for example with 1.0 at fraction 0.
     */
    public float firstScale;
    public float secondScale;
    public float thirdScale;

    public final ValueAnimator rippleAnimator;

    public HexagonRippleView(Context context, AttributeSet set) {
        super(context, set, 0);
        Paint paint = HashUtils.newPaint(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        // Alpha 0 keeps the ripple invisible until an update callback sets it.
        paint.setAlpha(0);
        paint.setStrokeWidth(1F);
        firstRipplePaint = paint;

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        paint1.setColor(Color.WHITE);
        paint1.setAlpha(0);
        paint1.setStrokeWidth(1F);
        secondRipplePaint = paint1;

        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2.setColor(Color.WHITE);
        paint2.setAlpha(0);
        paint2.setStrokeWidth(1F);
        thirdRipplePaint = paint2;

        // Cuts the hexagon itself out of the ripple layer
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(Color.RED);
        paint3.setStrokeWidth(1F);
        // Under DST_OUT only the source alpha matters, so the red never shows; full opacity fully
        // erases the covered ripple pixels.
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cutoutPaint = paint3;

        basePath = new Path();
        scaledPath = new Path();

        firstScale = 0.78F;
        secondScale = 0.78F;
        thirdScale = 0.78F;

        CollectionUtils.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), basePath);

        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> updateFirstRipple(this, animation));
        animator.addListener(new HexagonAnimatorListener2(this, animator));
        rippleAnimator = animator;
    }

    public static final void updateFirstRipple(HexagonRippleView view, ValueAnimator animation) {
        float one = 1;
        // The scale runs from 1.0 to 1.58 while the alpha falls from about 86 to 0. At fraction
        // 0.5 this gives scale 1.29 and alpha (0.5·255·0.34) ≈ 43.
        view.firstScale = animation.getAnimatedFraction() * 0.58F + one;
        view.firstRipplePaint.setAlpha((int) ((one - animation.getAnimatedFraction()) * 255 * 0.34F));
        view.postInvalidate();
    }

    public static final void updateSecondAndThirdRipples(HexagonRippleView view, ValueAnimator animation) {
        // The second ripple is active only below fraction 0.71. Since 0.71·1.41 ≈ 1, its alpha
        // reaches 0 at that cutoff and its scale peaks near 1.58. After the cutoff, secondScale
        // keeps its last value.
        if (animation.getAnimatedFraction() < 0.71F) {
            float one = 1;
            view.secondScale = animation.getAnimatedFraction() * 0.58F * 1.41F + one;
            // The alpha starts at 0.4·255 = 102.
            view.secondRipplePaint.setAlpha(
                    (int) ((one - animation.getAnimatedFraction() * 1.41F) * 255 * 0.4F));
        } else {
            view.secondRipplePaint.setAlpha(0);
        }

        float animatedFraction = animation.getAnimatedFraction();
        // The third ripple starts at fraction 0.29, about 496 ms into the 1710 ms run. Its scale
        // grows only from 1.0 to 1.41 because the 1.41 factor is not applied to it, and its alpha
        // falls from 102 to 0 by fraction 1.
        if (0.29F <= animatedFraction && animatedFraction <= 1F) {
            float one = 1;
            view.thirdScale = (animation.getAnimatedFraction() - 0.29F) * 0.58F + one;
            view.thirdRipplePaint.setAlpha(
                    (int) ((one - (animation.getAnimatedFraction() - 0.29F) * 1.41F) * 255 * 0.4F));
        } else {
            view.thirdRipplePaint.setAlpha(0);
        }

        view.postInvalidate();
    }

    public final ValueAnimator getTwoRippleAnimator() {
        // The flag is set as soon as this getter is called, before the returned animator is
        // started.
        isTowRippleEnabled = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(290L);
        animator.setDuration(1710L);
        animator.addUpdateListener(animation -> updateSecondAndThirdRipples(this, animation));
        return animator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isRippleEnabled) {
            // Passing the ripple paint applies its alpha again when the layer is composited, on
            // top of the path's own alpha. For example, alpha 86 becomes about 86·86/255 ≈ 29 on
            // screen.
            int layer =
                    canvas.saveLayer(0f, 0f, getWidth(), getHeight(), firstRipplePaint, 31);
            // save and restore limit the scale to the ripple, so the cutout below is drawn at the
            // unscaled hexagon size.
            canvas.save();
            canvas.scale(firstScale, firstScale, getWidth() / 2f, getHeight() / 2f);
            canvas.drawPath(scaledPath, firstRipplePaint);

            canvas.restore();
            // Erases the unscaled hexagon from this layer only, leaving a ring between the base
            // and scaled outlines.
            canvas.drawPath(scaledPath, cutoutPaint);
            canvas.restoreToCount(layer);
        } else if (isTowRippleEnabled) {
            int layer1 =
                    canvas.saveLayer(0f, 0f, getWidth(), getHeight(), secondRipplePaint, 31);
            canvas.save();
            canvas.scale(secondScale, secondScale, getWidth() / 2f, getHeight() / 2f);
            canvas.drawPath(scaledPath, secondRipplePaint);
            canvas.restore();

            canvas.drawPath(scaledPath, cutoutPaint);
            canvas.restoreToCount(layer1);

            // A separate layer lets the third ripple's alpha and cutout act independently of the
            // second.
            int layer2 =
                    canvas.saveLayer(0f, 0f, getWidth(), getHeight(), thirdRipplePaint, 31);
            canvas.save();
            canvas.scale(thirdScale, thirdScale, getWidth() / 2f, getHeight() / 2f);
            canvas.drawPath(scaledPath, thirdRipplePaint);
            canvas.restore();

            canvas.drawPath(scaledPath, cutoutPaint);
            canvas.restoreToCount(layer2);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF pathRect = new RectF();
        basePath.computeBounds(pathRect, true);

        RectF viewRect = new RectF(
                CollectionUtils.dpToPx(47.45F),
                CollectionUtils.dpToPx(47.45F),
                w - CollectionUtils.dpToPx(47.45F),
                h - CollectionUtils.dpToPx(47.45F)
        );

        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio inside the inset rectangle.
        matrix.setRectToRect(pathRect, viewRect, Matrix.ScaleToFit.CENTER);
        basePath.transform(matrix, scaledPath);
    }

    /**
     * Only changes what onDraw draws; it does not stop any running animator.
     */
    public final void setIsTowRippleShouldRun(boolean shouldRun) {
        isTowRippleEnabled = shouldRun;
    }
}
