/*
 * Draws white vertical streaks that fall, lengthen and fade. The constructor sets up one
 * anti-aliased white Paint 1.5 dp wide and 20 Line objects. A per-line frame step driven by a
 * ValueAnimator moves its line down one view height from startY, grows the line and lowers its
 * alpha, then requests a redraw. onDraw paints only the lines whose visible flag is set, and an
 * assigned AnimatorSet is cancelled on detach.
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

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class LineDownView extends View {

    public final int lineCount;
    public final ArrayList<Line> lines = HashUtils.newList();
    public final Random random = new Random();
    public Paint paint;
    public int viewWidth;
    public int height;
    public float lastX;
    public AnimatorSet animatorSet;

    public static final class Line {

        public float length;
        public boolean visible;
        /**
         * This is the longest a line can grow, reached at fraction 1: 450 dp converted to whole
         * pixels.
         */
        public float maxLength = CollectionUtils.dpToPxInt(450);
        public int alpha = 127;
        public float startY;
        public long startDelay;
        /**
         * 127 is about half of 255, so a line starts at no more than half opacity.
         */
        public int maxAlpha = 127;
        public float x;
        public float y;
    }

    // Animation step: moves the line down, grows it towards its maximum length and fades it out.
    public static final void updateLine(Line line, LineDownView view, ValueAnimator animator) {
        Preconditions.checkNotNull(line, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float viewHeight = view.height;
        // The line travels one view height over the animation; with height 1000, startY 0 and
        // fraction 0.5, its top sits at y = 500.
        line.y = animator.getAnimatedFraction() * viewHeight + line.startY;
        float maxAlpha = line.maxAlpha;
        // Alpha falls linearly to 0: fraction 0.5 with maxAlpha 127 gives 63.5, which truncates to
        // 63.
        line.alpha = (int) ((1 - animator.getAnimatedFraction()) * maxAlpha);
        float maxLength = line.maxLength;
        // Length grows from 0 to maxLength on the same fraction, so a line gets longer as it
        // fades.
        line.length = animator.getAnimatedFraction() * maxLength;
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (Line line : this.lines) {
            if (line.visible) {
                // Only alpha changes from line to line; setAlpha keeps the paint's white RGB and
                // the stroke width set in the constructor.
                this.paint.setAlpha(line.alpha);
                float x = line.x;
                float y = line.y;
                // The line runs downward from its top y, so its bottom end is at y + length.
                canvas.drawLine(x, y, x, y + line.length, this.paint);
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
        this.height = h;
    }

    public LineDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Paint linePaint = new Paint(1);
        linePaint.setStrokeWidth(CollectionUtils.dpToPx(1.5f));
        // -1 is opaque white.
        linePaint.setColor(-1);
        this.paint = linePaint;
        this.lineCount = 20;
        for (int i = 0; i < this.lineCount; i++) {
            this.lines.add(new Line());
        }
    }
}
