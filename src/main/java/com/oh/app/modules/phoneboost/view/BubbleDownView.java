/*
 * Draws falling translucent circles over a view. The constructor creates 25 bubbles, each with a
 * random alpha and radius. A per-bubble frame step driven by a ValueAnimator moves its bubble down
 * from baseY, sets its visible flag and requests a redraw. onDraw paints the visible bubbles with
 * one shared anti-aliased Paint. The height comes from onSizeChanged; before the first size change
 * it is 0, and the step leaves each bubble at its baseY.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BubbleDownView extends View {

    public final int bubbleCount;
    public final ArrayList<Bubble> bubbles = HashUtils.newList();
    public final Random random = new Random();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, giving smooth circle edges; color and alpha are reset for
     * each bubble in onDraw.
     */
    public Paint paint = new Paint(1);
    public int viewWidth;
    public int viewHeight;
    public final int maxRadius = 17;
    public final int minRadius = 10;
    public AnimatorSet animatorSet;
    public float lastX;
    public float lastY;

    public static final class Bubble {

        /**
         * -1 is 0xFFFFFFFF, which is opaque white.
         */
        public int color = -1;
        public int radius;
        public boolean visible;
        public float baseY;
        public float x;
        public float y;
        public long startDelay;
        public int alpha = 255;
    }

    // Animation step: moves the bubble down over twice the view height and updates its visibility.
    public static final void updateBubble(Bubble bubble, BubbleDownView view, ValueAnimator animator) {
        Preconditions.checkNotNull(bubble, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float baseY = bubble.baseY;
        // Travel is twice the view height. For example, height 800, baseY -50 and fraction 0.25
        // give y = 0.25 × 1600 − 50 = 350.
        float distance = view.viewHeight * 2;
        float y = animator.getAnimatedFraction() * distance + baseY;
        bubble.y = y;
        int radius = bubble.radius;
        bubble.visible = !(y < radius) || !(y > view.viewHeight - radius);
        // postInvalidate may be called from any thread; the redraw itself runs on the UI thread.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (Bubble bubble : this.bubbles) {
            if (bubble.visible) {
                this.paint.setColor(bubble.color);
                // The order matters here: setColor also replaces the alpha with the color's own,
                // so calling setAlpha first would lose the bubble's alpha.
                this.paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, bubble.radius, this.paint);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet current = this.animatorSet;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public BubbleDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.bubbleCount = 25;
        for (int i = 0; i < this.bubbleCount; i++) {
            Bubble bubble = new Bubble();
            // nextInt(255) returns 0 to 254, so a bubble is never fully opaque.
            bubble.alpha = this.random.nextInt(255);
            // nextInt(17 − 10) + 10 gives radii from 10 to 16, so maxRadius itself is never
            // reached.
            bubble.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.bubbles.add(bubble);
        }
    }
}
