/*
 * Draws a pie-slice arc and animates its sweep from the last settled angle to a requested one at a
 * fixed angular speed. animateToAngle builds a linear ValueAnimator. Its update callback,
 * applyAnimatedValue, writes each frame's value into sweepAngle, requests a redraw through onDraw
 * and reports the value to the optional progress listener. The animator callbacks and later
 * animateToAngle calls share isAnimating and currentAngle: the flag is raised on start and cleared
 * on end, and currentAngle moves to the target only when an animation ends.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class ArcView extends View {
    public final Paint paint;
    public float sweepAngle;
    /**
     * Angle reached by the last completed animation; it is the start value of the next animator
     * and stays behind sweepAngle while one runs.
     */
    public float currentAngle;
    /**
     * Set true by the animator's start callback and false by its end callback; non-forced
     * animateToAngle calls return at once while it is true.
     */
    public AtomicBoolean isAnimating;
    public Function1<? super Float, Unit> angleProgressListener;
    /**
     * Angular speed in degrees per millisecond used to derive the duration; 0.3 gives 300 ms for a
     * 90 degree change.
     */
    public float speed;

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = HashUtils.newPaint(1);
        paint.setColor(CollectionUtils.getColor(R.color.primary_green));
        this.paint = paint;
        this.isAnimating = new AtomicBoolean(false);
        this.speed = 0.3f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The oval is the whole view and 134 degrees is measured clockwise from the positive x
        // axis; with useCenter true both ends join the centre, so a wedge of sweepAngle degrees is
        // drawn.
        canvas.drawArc(0.0f, 0.0f, (float) this.getWidth(), (float) this.getHeight(), 134.0f, this.sweepAngle, true, this.paint);
    }

    public final void setAngleProgressListener(Function1<? super Float, Unit> listener) {
        Preconditions.checkParameterIsNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angleProgressListener = listener;
    }

    /**
     * With force, a running animator is not cancelled, and the new one begins at currentAngle
     * rather than at the sweep currently drawn.
     */
    public final void animateToAngle(final float targetAngle, boolean force) {
        if(!force) {
            if(this.isAnimating.get()) {
                return;
            }
        }

        // A target equal to currentAngle returns even when forced, so no zero-length animator is
        // created.
        if(targetAngle == this.currentAngle) {
            return;
        }

        // Duration scales with the angular distance so the arc moves at a constant speed
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{this.currentAngle, targetAngle});
        // The cast truncates: going from 0 to 100 degrees gives 100 / 0.3 = 333.33, so 333 ms.
        animator.setDuration(((long)(Math.abs(targetAngle - this.currentAngle) / this.speed)));
        animator.setInterpolator(new LinearInterpolator());
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArcView.this.isAnimating.set(true);
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationStart(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationCancel(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animation) {
                Preconditions.checkParameterIsNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // currentAngle advances only here, after the last frame, so a call made mid-run
                // measures its distance from the previous target.
                ArcView.this.currentAngle = targetAngle;
                ArcView.this.isAnimating.set(false);
            }
        });
        animator.addUpdateListener(animation -> applyAnimatedValue(this, animation));
        animator.start();
    }

    /**
     * Copies the animator's current value into sweepAngle, calls invalidate, then hands the same
     * value to the progress listener if one is set; a null animated value throws
     * NullPointerException before any field changes.
     */
    public static final void applyAnimatedValue(ArcView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if(animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        view.sweepAngle = ((float)animatedValue);
        view.invalidate();
        Function1 listener = view.angleProgressListener;
        if(listener != null) {
            listener.invoke(Float.valueOf(view.sweepAngle));
        }
    }
}
