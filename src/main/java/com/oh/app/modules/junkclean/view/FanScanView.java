/*
 * Draws a rotating fan bitmap clipped to a vector outline, then a cover bitmap that fades in
 * inside a shrinking copy of that outline. onSizeChanged fits the outline into the view, inset by
 * 55 dp on each side. onDraw clips and draws using the shared angle, scale and paint fields.
 * startScanAnimation runs five animators in one AnimatorSet, and their update callbacks write
 * those fields and request redraws. onDetachedFromWindow cancels the set.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.AppDataLoader;
import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FanScanView extends View {

    public Bitmap fanBitmap;
    public Bitmap coverBitmap;
    public Paint fanPaint = BezierMath.createPaint(Paint.ANTI_ALIAS_FLAG);
    public Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set true when the cover fade animator starts; until then onDraw draws the fan alone.
     */
    public boolean coverVisible;
    /**
     * Scale of the cover clip about the view center; it stays 0 until the cover scale animator
     * first updates it.
     */
    public float coverScale;
    public float rotationAngle;

    public final Path fanPath = new Path();
    /**
     * Outline after fitting to the view; it is empty until the first onSizeChanged, so earlier
     * draws are clipped to nothing.
     */
    public final Path transformedPath = new Path();
    public final Path clipPath = new Path();
    public final Matrix rotateMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();

    public AnimatorSet animatorSet;

    public FanScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        fanBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        // fan outline; fitted to the view in onSizeChanged and used as the clip
        AppDataLoader.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), fanPath);
    }

    public static void updateRotation(FanScanView fanScanView, ValueAnimator animation) {
        // Two full turns over the animation: fraction 0.25 gives 180 degrees, and 1 gives 720.
        fanScanView.rotationAngle = 720 * animation.getAnimatedFraction();
        fanScanView.postInvalidate();
    }

    /**
     * Scale and alpha both follow the animated value, so as it falls from 1 to 0 the view shrinks
     * and the fan fades; a value of 0.5 gives half scale and alpha 102 of the 204 maximum.
     */
    public static void updateFanEntrance(FanScanView fanScanView, ValueAnimator animation) {
        Object scaleX = animation.getAnimatedValue();
        fanScanView.setScaleX((float) scaleX);
        Object scaleY = animation.getAnimatedValue();
        fanScanView.setScaleY((float) scaleY);
        Paint paint = fanScanView.fanPaint;
        int maxAlpha = 204;
        Object alpha = animation.getAnimatedValue();
        paint.setAlpha((int) (maxAlpha * ((float) alpha)));
        fanScanView.postInvalidate();
    }

    public static void updateFanScale(FanScanView fanScanView, ValueAnimator animation) {
        // Grows the view from nothing to full size with the fraction while fan alpha climbs to
        // 204, for example 102 at fraction 0.5.
        fanScanView.setScaleX(animation.getAnimatedFraction());
        fanScanView.setScaleY(animation.getAnimatedFraction());
        fanScanView.fanPaint.setAlpha((int) (204 * animation.getAnimatedFraction()));
    }

    public static void updateCoverAlpha(FanScanView fanScanView, ValueAnimator animation) {
        // Fades the cover to full opacity: fraction 0.5 gives alpha 127.
        fanScanView.coverPaint.setAlpha((int) (255 * animation.getAnimatedFraction()));
        fanScanView.postInvalidate();
    }

    public static void updateCoverScale(FanScanView fanScanView, ValueAnimator animation) {
        Object scale = animation.getAnimatedValue();
        fanScanView.coverScale = (float) scale;
        fanScanView.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update callbacks, so they no longer touch a detached view.
        AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();
        clipPath.addPath(transformedPath);
        canvas.clipPath(clipPath);
        // The same rotation, offset by 1.5 degrees, is reused for the cover bitmap below.
        rotateMatrix.setRotate(rotationAngle - 1.5f, getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.drawBitmap(fanBitmap, rotateMatrix, fanPaint);
        if (coverVisible) {
            scaleMatrix.setScale(coverScale, coverScale, getWidth() / 2.0f, getHeight() / 2.0f);
            // Shrinks the fan outline about the center. canvas.clipPath intersects it with the
            // clip already set, so at scale 0 the cover is hidden entirely.
            clipPath.transform(scaleMatrix);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(coverBitmap, rotateMatrix, coverPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectFA = new RectF();
        fanPath.computeBounds(rectFA, true);
        RectF rectFB = new RectF(AppDataLoader.dp(55), AppDataLoader.dp(55),
                w - AppDataLoader.dp(55), h - AppDataLoader.dp(55));
        Matrix matrix = new Matrix();
        // CENTER keeps the outline's aspect ratio and centers it. For example, a square view 330
        // px wide with 55 px insets maps the outline into the middle 220 px.
        matrix.setRectToRect(rectFA, rectFB, Matrix.ScaleToFit.CENTER);
        fanPath.transform(matrix, transformedPath);
    }

    public final void startScanAnimation() {
        LinearInterpolator interpolator = new LinearInterpolator();
        ValueAnimator entranceAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        entranceAnimator.setDuration(200L);
        // Makes the view visible as soon as the set starts.
        entranceAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                FanScanView.this.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        entranceAnimator.addUpdateListener(animation -> updateFanScale(this, animation));
        ValueAnimator rotateRAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        rotateRAnimator.setInterpolator(interpolator);
        rotateRAnimator.setDuration(3000L);
        rotateRAnimator.addUpdateListener(animation -> updateRotation(this, animation));
        // BezierMath builds the remaining three animators from a value list, the shared
        // interpolator and two timing numbers. The set plays all children together, so only their
        // timing orders them.
        ValueAnimator coverAlphaAnimator = BezierMath.createValueAnimator(new float[]{0.0f, 1.0f},
                interpolator, 3190L, 310L);
        coverAlphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Turns on the cover branch of onDraw only once this animator actually starts.
                FanScanView.this.coverVisible = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        coverAlphaAnimator.addUpdateListener(animation -> updateCoverAlpha(this, animation));
        ValueAnimator coverScaleAnimator = BezierMath.createValueAnimator(new float[]{1.0f, 0.0f},
                interpolator, 3480L, 440L);
        coverScaleAnimator.addUpdateListener(animation -> updateCoverScale(this, animation));
        ValueAnimator fanEntranceAnimator = BezierMath.createValueAnimator(new float[]{1.0f, 0.0f},
                interpolator, 3840L, 120L);
        fanEntranceAnimator.addUpdateListener(animation -> updateFanEntrance(this, animation));
        AnimatorSet set = new AnimatorSet();
        // Kept so onDetachedFromWindow can cancel it; a later call replaces the reference.
        animatorSet = set;
        set.playTogether(entranceAnimator, rotateRAnimator, coverAlphaAnimator,
                coverScaleAnimator, fanEntranceAnimator);
        set.start();
    }
}
