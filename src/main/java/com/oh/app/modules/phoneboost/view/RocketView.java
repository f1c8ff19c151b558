/*
 * Draws a rocket bitmap sitting on the tip of a tapering trail, with a flame bitmap hanging below
 * the rocket. Public float fields control the drawing: static callbacks take a ValueAnimator,
 * write its current value into these fields and call postInvalidate. onDraw rebuilds the trail
 * path every frame from the view size and progress. It then draws the rocket, the scaled flame and
 * the horizontally scaled trail, all shifted by translateY. Any animator set stored in animatorSet
 * is cancelled when the view detaches.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * 火箭
 */
public final class RocketView extends View {

    public final Paint trailPaint;
    public final Paint whitePaint;

    public final Path rocketPath;

    public Bitmap rocketBitmap;
    public Bitmap fireBitmap;


    /**
     * Fraction of the climb. onDraw raises the tip by (height - dp(130)) * progress from its
     * starting height.
     */
    public float progress;
    /**
     * Horizontal scale of the trail around the centre line. At 1 the trail spans its full width,
     * and at 0 it collapses to nothing.
     */
    public float trailScaleX;

    /**
     * Flame scale factors. The constructor's starting values are exactly what updateFireScale
     * produces for input 0.
     */
    public float fireScaleX;
    public float fireScaleY;

    /**
     * Vertical offset applied to everything drawn. Each of the five apply callbacks writes it.
     */
    public float translateY;

    public AnimatorSet animatorSet;

    public RocketView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        trailPaint = HashUtils.createPaint(Paint.ANTI_ALIAS_FLAG);
        trailPaint.setStyle(Paint.Style.FILL);
        trailPaint.setColor(CollectionUtils.getColor(R.color.white_45_transparent));

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);

        rocketPath = new Path();

        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        Preconditions.checkBitmap(decodeResource);
        rocketBitmap = decodeResource;

        Bitmap b = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_phone_boost_rocket_fire);
        Preconditions.checkBitmap(b);
        fireBitmap = b;

        // The trail starts at full width, matching what updateProgress gives for input 0.
        trailScaleX = 1f;

        fireScaleX = 0.767f;
        fireScaleY = 0.966f;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a stored set is cancelled. Cancelling stops its animators from invalidating a view
        // that has left the window.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The translation is applied before any drawing and is never undone, so the rocket, flame
        // and trail shift together.
        canvas.translate(0, translateY);

        // Tip height. At progress 0 it is height - dp(350). At progress 1 the height terms cancel
        // and it becomes dp(130) - dp(350), whatever the view's height.
        float p = (float) getHeight() - CollectionUtils.dp(350) - (float) (getHeight() - CollectionUtils.dp(130)) * progress;
        float top = p;
        float bottom = (float) getHeight();

        float cx = (float) getWidth() / 2;
        rocketPath.reset();
        // The outline starts at the bottom-left corner and curves up to cx - dp(5) at the tip. It
        // crosses to cx + dp(5), then follows a mirrored curve down to the bottom-right corner, so
        // the trail is widest at the bottom.
        rocketPath.moveTo(0, bottom);
        rocketPath.cubicTo(cx - CollectionUtils.dp(10), bottom - CollectionUtils.dp(30), cx - CollectionUtils.dp(5), bottom - CollectionUtils.dp(250), cx - CollectionUtils.dp(5), top);
        rocketPath.lineTo(getWidth() / 2 + CollectionUtils.dp(5), top);
        rocketPath.cubicTo(cx + CollectionUtils.dp(5), bottom - CollectionUtils.dp(250), cx + CollectionUtils.dp(10), bottom - CollectionUtils.dp(30), getWidth(), bottom);
        rocketPath.close();

        // The rocket is centred on cx with its bottom edge at the tip, so it sits on top of the
        // trail.
        canvas.drawBitmap(rocketBitmap, cx - rocketBitmap.getWidth() / 2, top - rocketBitmap.getHeight(), whitePaint);

        // save and restore keep the flame's scale from combining with the trail's scale applied
        // later.
        canvas.save();
        // The pivot is the flame's top-centre, so scaling keeps its top edge fixed just under the
        // rocket while its size changes below.
        canvas.scale(fireScaleX, fireScaleY, cx, top - CollectionUtils.dp(5));
        canvas.drawBitmap(fireBitmap, cx - fireBitmap.getWidth() / 2, top - CollectionUtils.dp(5), whitePaint);
        canvas.restore();

        // Scaling around x = cx narrows the trail equally on both sides, because the trail is
        // drawn symmetrically about cx.
        canvas.scale(trailScaleX, 1f, cx, 0f);

        // The trail is drawn last, so it paints over the flame and rocket wherever they overlap.
        canvas.drawPath(rocketPath, trailPaint);
    }

    /**
     * Vertical-offset callback, with the same body as applyDrift, applyLift, applyLaunch and
     * applyBounce. It copies the animator's current value into translateY and requests a redraw.
     */
    public static final void applyHover(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The cast requires a Float-valued animator, such as one built with
            // ValueAnimator.ofFloat. Any other value type throws ClassCastException.
            thiz.translateY = (float) ((Float) animatedValue);
            thiz.postInvalidate();
        }
    }

    public static final void applyDrift(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.translateY = (float) ((Float) animatedValue);
            thiz.postInvalidate();
        }
    }

    public static final void applyLift(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.translateY = (float) ((Float) animatedValue);
            thiz.postInvalidate();
        }
    }

    public static final void applyLaunch(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.translateY = (float) ((Float) animatedValue);
            thiz.postInvalidate();
        }
    }

    public static final void applyBounce(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.translateY = (float) ((Float) animatedValue);
            thiz.postInvalidate();
        }
    }

    /**
     * A single animated value drives the climb and the trail width in opposite directions. At
     * 0.25, progress becomes 0.25 and trailScaleX 0.75. At 1 the trail has vanished just as the
     * tip reaches its highest point.
     */
    public static final void updateProgress(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        thiz.progress = (float) ((Float) animatedValue);
        Object animatedValue1 = it.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.trailScaleX = 1 - (float) ((Float) animatedValue1);
            thiz.postInvalidate();
        }
    }

    /**
     * As the input goes from 0 to 1, the flame's width scale grows from 0.767 to 0.958 and its
     * height scale shrinks from 0.966 to 0.773. At 0.5 the values are 0.8625 and 0.8695.
     */
    public static final void updateFireScale(RocketView thiz, ValueAnimator it) {
        Preconditions.checkNotNull(thiz, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        thiz.fireScaleX = 0.767f + (float) ((Float) animatedValue) * 0.191f;
        Object animatedValue1 = it.getAnimatedValue();
        if (animatedValue1 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            thiz.fireScaleY = 0.966f - (float) ((Float) animatedValue1) * 0.193f;
            thiz.postInvalidate();
        }
    }

}
