/*
 * Draws a scan progress bar: a horizontally scrolling wave bitmap with a white rectangle filled
 * over it up to the current progress fraction. A looping ValueAnimator, created on the first size
 * change, moves waveOffset across one bitmap width every three seconds and redraws each frame.
 * setProgress redraws with a new fill width. Attaching to the window restarts the animator and
 * detaching cancels it.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapConverter;

public final class AntivirusProgressBar extends View {
    public final Paint paint;
    public ValueAnimator animator;
    public final Bitmap waveBitmap;
    public float waveOffset;
    public float progress;

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getProgress() {
        return this.progress;
    }

    public AntivirusProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        new LinkedHashMap<>();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG and color -1 is opaque white; this one paint draws both
        // bitmaps and the fill.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        this.paint = paint;
        Bitmap load$md4b54 = BitmapConverter.loadResourceBitmap(context, R.drawable.svg_antivirus_scan_progress_backage);
        this.waveBitmap = load$md4b54;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate lets callers update progress from any thread.
        postInvalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.waveBitmap, this.waveOffset, 0.0f, this.paint);
        // The second copy sits one bitmap width to the left, so as waveOffset runs from 0 to the
        // width the pair tiles without a gap: width 100 and offset 30 give copies at 30 and -70,
        // covering -70 to 130.
        canvas.drawBitmap(this.waveBitmap, this.waveOffset - (float) this.waveBitmap.getWidth(), 0.0f, this.paint);
        Paint paint = this.paint;
        // progress is a fraction of the view width: 0.4 on a 500 px view fills 0 to 200 px.
        canvas.drawRect(0.0f, 0.0f, this.progress * (float) getWidth(), (float) getHeight(), paint);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The animator is built only once, and later size changes keep the running loop. On the
        // first attach it is still null, so onAttachedToWindow starts nothing until this runs.
        if (this.animator == null) {
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, (float) this.waveBitmap.getWidth());
            this.animator = anim;
            anim.setDuration(3000L);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.addUpdateListener(valueAnimator -> updateWaveOffset(this, valueAnimator));
            // -1 is ValueAnimator.INFINITE, so each 3000 ms pass restarts from 0 and only cancel
            // stops it.
            this.animator.setRepeatCount(-1);
            this.animator.start();
        }
    }

    // The wave loops forever: it stops when the bar leaves the window and starts again when it comes back.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animator != null) {
            this.animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public static final void updateWaveOffset(AntivirusProgressBar antivirusProgressBar, ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        antivirusProgressBar.waveOffset = (Float) animatedValue;
        antivirusProgressBar.postInvalidate();
    }
}
