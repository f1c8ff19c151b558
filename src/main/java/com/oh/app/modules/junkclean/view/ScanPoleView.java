/*
 * Draws a burst of white hexagon sprites that fly outward from the view centre while shrinking and
 * fading. The constructor renders one hexagon into a 160-pixel bitmap, fills a fixed pool of
 * particles and starts an endlessly repeating animator. Each animator frame ages every particle
 * through updateFrame and requests a redraw. onDraw then places each live particle using its
 * progress and angle, plus the centre offsets and radius that onSizeChanged computes. stopScan
 * sets the stopping flag and restarts the animator, and notifyFinished passes completion to the
 * listener.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import android.view.animation.PathInterpolator;
import nc.renaelcrepus.accessibility.ScanPoleAnimListener;

/**
 * An animation view which simulate the scanning progress by dynamic particle trajectory presentation.
 */
public final class ScanPoleView extends View {
    /**
     * When true, updateFrame no longer cancels the animator or reports completion.
     */
    public boolean stopping;
    public final Paint paint;
    public final ArrayList<Particle> particles;
    public final ValueAnimator animator;
    /**
     * Hexagon sprite drawn once in the constructor and reused for every particle.
     */
    public Bitmap bitmap;
    public final PathInterpolator interpolator;
    /**
     * Half the view's diagonal, set in onSizeChanged; a particle whose interpolated progress is 1
     * sits this far from the centre position.
     */
    public float maxRadius;
    /**
     * Top-left position that centres the 160-pixel bitmap on the view; each particle's radial
     * offset is added to it.
     */
    public float offsetX;
    public float offsetY;

    /**
     * A callback interface to observe when the scan progress is finished.
     */
    public interface ScanListener {
        void onScanFinished();
    }

    public ScanListener listener;

    /**
     * Initializes the particle animator and draws the particle.
     *
     * @param context The current [Context].
     */
    public ScanPoleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.paint = new Paint();
        this.particles = new ArrayList<>();
        this.animator = ValueAnimator.ofFloat(0, 1);
        // Maps particle progress to a fraction of maxRadius: 0 at progress 0 and 1 at progress 1,
        // with the curve between shaped by the two control points.
        this.interpolator = new PathInterpolator(0.20f, 1.00f, 0.40f, 0.00f);

        // Side of the sprite bitmap; onSizeChanged subtracts half of it (80) to centre the bitmap.
        final int viewSize = 160;
        final int particleNumber = 40;
        // Each repeat lasts 95 ms, but the update listener still runs on every frame, so particle
        // ageing follows the frame rate.
        final long period = 95L;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        final Path particlePath = new Path();
        particlePath.moveTo(213.097f, 1.862f);
        particlePath.lineTo(405.584f, 112.994f);
        particlePath.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        particlePath.lineTo(412.181f, 346.685f);
        particlePath.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        particlePath.lineTo(213.097f, 469.244f);
        particlePath.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        particlePath.lineTo(7.416f, 358.112f);
        particlePath.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        particlePath.lineTo(0.819f, 124.421f);
        particlePath.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        particlePath.lineTo(199.903f, 1.862f);
        particlePath.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        particlePath.close();

        final Matrix scaleMatrix = new Matrix();

        // Shrinks the outline, whose raw height is about 471 units, to about 160 pixels so it
        // fills the bitmap's height; its width becomes about 140.
        scaleMatrix.setScale(0.33970276f, 0.33970276f);
        particlePath.transform(scaleMatrix);

        bitmap = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(particlePath, paint);

        // Particles start dead with progress 0, and onDraw draws only particles marked alive.
        for (int i = 0; i < particleNumber; i++) {
            Particle particle = new Particle();
            particle.alive = false;
            particles.add(particle);
        }

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(period);
        animator.addUpdateListener(animation -> updateFrame(this, animation));
        animator.addListener(new ScanPoleAnimListener(this));
        animator.start();
    }

    /**
     * Ages each particle by 0.04 per frame, so one starting at progress 1 dies after about 25
     * frames, and marks any particle at or below 0 as dead. While not stopping, it checks only the
     * first particle in the list: if that one is dead, it cancels the animator and posts
     * notifyFinished, so the listener runs on the UI thread after this frame. postInvalidate lets
     * the redraw request come from any thread.
     */
    public static final void updateFrame(ScanPoleView scanPoleView, ValueAnimator animation) {
        for (Particle particle : scanPoleView.particles) {
            particle.progress -= 0.04f;
            if (particle.progress <= 0.00f) {
                particle.alive = false;
            }
        }

        if (!scanPoleView.stopping) {
            Iterator<Particle> iterator = scanPoleView.particles.iterator();
            if (iterator.hasNext() && !iterator.next().alive) {
                scanPoleView.animator.cancel();
                scanPoleView.post(() -> notifyFinished(scanPoleView));
            }
        }

        scanPoleView.postInvalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (Particle particle : this.particles) {
            if (!particle.alive) {
                continue;
            }

            final float maxCircleRadius = maxRadius;

            // Example: with maxRadius 250 and an interpolated value of 0.5, the particle sits 125
            // pixels from the centre position.
            float radius = interpolator.getInterpolation(particle.progress) * maxCircleRadius;

            // Using sin for x and cos for y makes angle 0 point straight down (positive y) and
            // angle π/2 point right.
            float currentCircleX = radius * (float) Math.sin(particle.angle) + offsetX;
            float currentCircleY = radius * (float) Math.cos(particle.angle) + offsetY;

            // Fades with progress: progress 0.5 and maxAlpha 200 give alpha 100.
            paint.setAlpha((int) (particle.progress * particle.maxAlpha));

            float scale = particle.scale * particle.progress;

            // save/restore keeps one particle's scale from stacking onto the next; scaling about
            // the view centre also pulls the sprite toward the centre as progress falls.
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(bitmap, currentCircleX, currentCircleY, paint);
            canvas.restore();
        }
    }

    public static final void notifyFinished(ScanPoleView scanPoleView) {
        ScanListener listener = scanPoleView.listener;
        if (listener != null) {
            listener.onScanFinished();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Example: a 400x300 view gives offsetX 120, offsetY 70 and maxRadius sqrt(160000 + 90000)
        // / 2 = 250, half the diagonal.
        offsetX = w / 2f - 80f;
        offsetY = h / 2f - 80f;
        maxRadius = (float) (Math.sqrt(h * h + w * w) / 2f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the pause on detach, so the animation holds its place while off-window
        // instead of restarting.
        animator.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.pause();
    }

    /**
     * Setting stopping first keeps the next updateFrame from cancelling again; start() then runs
     * the animator from the beginning, even after an earlier cancel.
     */
    public final void stopScan() {
        stopping = true;
        animator.start();
    }

    public static final class Particle {
        public boolean alive;
        public float scale = 1.0f;
        /**
         * Runs down toward 0 and drives distance, alpha and size together.
         */
        public float progress;
        public float angle;
        public int maxAlpha;
    }
}
