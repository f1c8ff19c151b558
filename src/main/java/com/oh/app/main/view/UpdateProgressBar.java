/*
 * Draws a circular spinner: a full ring as the track and a moving arc on top of it. onSizeChanged
 * fits arcBounds to the new size and builds an AnimatorSet whose two animators write sweepAngle
 * and startAngle through the static update methods, and onDraw reads those two fields each time it
 * runs. The window callbacks cancel the set on detach and start it again on attach, so the looping
 * stops when the view leaves a window and resumes when it comes back.
 */
package com.oh.app.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class UpdateProgressBar extends View {

    public final Paint progressPaint;
    public final Paint backgroundPaint;

    /**
     * Oval that both arcs are drawn in; it stays empty until onSizeChanged sets it, so nothing
     * visible is drawn before the first size change.
     */
    public final RectF arcBounds;
    /**
     * Angles are in degrees as Canvas.drawArc reads them, with 0 at three o'clock and values
     * growing clockwise; the animator listeners write them and onDraw reads them.
     */
    public float startAngle;
    public float sweepAngle;
    /**
     * Null until the first onSizeChanged, which is why both window callbacks and onSizeChanged
     * check it before use.
     */
    public AnimatorSet animatorSet;

    public UpdateProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        backgroundPaint = BezierMath.createPaint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(CollectionUtils.dpToPx(1f));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.primary_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(CollectionUtils.dpToPx(1f));

        arcBounds = new RectF();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on this oval, so the inset moves the line in from the view's
        // edges; left and top use a fixed 1 pixel, right and bottom use
        // CollectionUtils.dpToPixels(1).
        arcBounds.set(1f, 1f, getWidth() - CollectionUtils.dpToPixels(1), getHeight() - CollectionUtils.dpToPixels(1));

        // The arc grows and shrinks while rotating a full turn, both looping forever until the view leaves the window;
        // the loop made for the former size is cancelled first.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Keyframes 0, 180, 0 make the arc open to a half circle and close again within each 1000
        // ms cycle; halfway through a cycle the sweep is 180.
        final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f, 180f, 0f);
        sweepAnimator.setDuration(1000L);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(animation -> updateSweepAngle(this, animation));

        // Same 1000 ms cycle as the sweep, so one full turn matches one open-and-close; at -90 the
        // arc starts at twelve o'clock, and at the midpoint it starts at 90 (six o'clock) and
        // spans 180 degrees back round to twelve.
        final ValueAnimator startAngleAnimator = ValueAnimator.ofFloat(-90f, 270f);
        startAngleAnimator.setDuration(1000L);
        startAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAngleAnimator.addUpdateListener(animation -> updateStartAngle(this, animation));

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(sweepAnimator, startAngleAnimator);
        animatorSet.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start() replays the set from its beginning; before onSizeChanged has built the set this
        // does nothing.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Cancelling stops the infinite repeats so the listeners stop writing angles and
            // asking for redraws while the view is out of the window.
            animatorSet.cancel();
        }
    }

    public static final void updateStartAngle(UpdateProgressBar bar, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        // Checked before the cast, so a missing value fails here with this exception instead of
        // when the Float is unboxed into the float field.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        bar.startAngle = (Float) animatedValue;
        // postInvalidate asks for a redraw and may be called from any thread; this one call
        // redraws both angles.
        bar.postInvalidate();
    }

    public static final void updateSweepAngle(UpdateProgressBar bar, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Only stores the value; the redraw comes from updateStartAngle's postInvalidate, since
        // both animators tick on the same frames.
        bar.sweepAngle = (Float) animatedValue;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);

        // The full 0 to 360 ring is drawn first so the progress arc, drawn second with useCenter
        // false, paints over it as an open stroke with no lines to the centre.
        canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }
}
