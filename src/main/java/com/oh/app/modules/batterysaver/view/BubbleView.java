/*
 * Animates a set of particle circles that rise over the view. The constructor creates 25 particles
 * with random alpha and radius, and prepares a 0-to-1 decelerating animator that lasts 1.4 seconds
 * after a 360 ms delay. Callers get the animator through getBubbleUpAnimator. On each frame,
 * updateBubbles moves every particle up from its endY by up to twice the view height, decides
 * whether it is visible, and requests a redraw. onDraw then paints only the visible particles, and
 * onSizeChanged supplies the size both methods measure against.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BubbleView extends View {
    /**
     * The constructor fixes these values at 25 particles with radii from 10 to 17.
     */
    public final int bubbleCount;
    public final int maxRadius;
    public final int minRadius;

    public final Random random;

    public Paint paint;
    public int viewHeight;
    public int viewWidth;

    public final ArrayList<BubbleParticle> bubbles;

    public float lastX;
    public float lastY;

    public final ValueAnimator bubbleUpAnimator;

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.bubbles = HashUtils.createList();
        this.random = new Random();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maxRadius = 17;
        this.minRadius = 10;
        this.bubbleCount = 25;

        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkExpressionNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleUpAnimator = ofFloat;

        for (int i = 0; i < this.bubbleCount; i++) {
            BubbleParticle bubbleParticle = new BubbleParticle();
            // nextInt(255) yields 0 to 254, so a particle is never fully opaque.
            bubbleParticle.alpha = this.random.nextInt(255);
            // nextInt(7) + 10 yields radii 10 to 16, so maxRadius itself is never chosen.
            bubbleParticle.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.bubbles.add(bubbleParticle);
        }
        this.bubbleUpAnimator.setDuration(1400);
        this.bubbleUpAnimator.setStartDelay(360);
        this.bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
        this.bubbleUpAnimator.addUpdateListener(animation -> updateBubbles(this,animation));
    }

    public static final void updateBubbles(BubbleView bubbleView, ValueAnimator animation) {
        BubbleView bubbleView2 = bubbleView;
        Preconditions.checkParameterNotNull(bubbleView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (BubbleParticle bubbleParticle : bubbleView2.bubbles) {
            // A particle covers twice the view height over the run: with viewHeight 400 and endY
            // 400, fraction 0.5 gives y = 0, and fraction 1 gives y = -400.
            bubbleParticle.y = ((float) bubbleParticle.endY) - (animation.getAnimatedFraction() * ((float) (bubbleView2.viewHeight * 2)));
            boolean z;
            // The hidden branch needs y below radius and above viewHeight - radius at once, which
            // can hold only when the view is shorter than twice the radius.
            if (!(bubbleParticle.y < ((float) bubbleParticle.radius)) || !(bubbleParticle.y > ((float) (bubbleView2.viewHeight - bubbleParticle.radius)))) {
                // The top zone is 16dp plus the radius; with width 600 the hidden band is x
                // between 100 and 500.
                if (bubbleParticle.y < ((float) (CollectionUtils.dpToPx(16) + bubbleParticle.radius))) {
                    // Hide bubbles that are near the top and inside the middle band
                    z = !(bubbleParticle.x > ((float) bubbleView2.viewWidth) / 6.0f && bubbleParticle.x < ((float) bubbleView2.viewWidth) / 6.0f * 5);
                } else {
                    // Particles below the top zone are always drawn.
                    z = true;
                }
            } else {
                z = false;
            }
            bubbleParticle.visible = z;
        }
        // The redraw is posted once per frame after all particles are updated, not once per
        // particle.
        bubbleView.postInvalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (BubbleParticle bubbleParticle : this.bubbles) {
            if (bubbleParticle.visible) {
                // setColor also replaces the paint's alpha, so setAlpha must follow it for each
                // particle's own alpha to apply.
                this.paint.setColor(bubbleParticle.color);
                this.paint.setAlpha(bubbleParticle.alpha);
                canvas.drawCircle((float) bubbleParticle.x, bubbleParticle.y, (float) bubbleParticle.radius, this.paint);
            }
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both updateBubbles and the visibility bands read these values, so before the first
        // layout the travel distance is 0.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Holds the state of one particle. Color -1 is opaque white. visible stays false until the
     * first update, so nothing is drawn before the animator runs.
     */
    public static final class BubbleParticle {
        public int alpha = 255;
        public int color = -1;
        public boolean visible;

        public float endY;
        public float x;
        public float y;

        public int radius;
    }

    /**
     * Callers must start this animator, because the view never starts it itself.
     */
    public final ValueAnimator getBubbleUpAnimator() {
        return this.bubbleUpAnimator;
    }
}
