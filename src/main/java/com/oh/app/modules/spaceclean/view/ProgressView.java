/*
 * Draws a pill-shaped progress bar with two modes, chosen by the progress field. At -1 it shows an
 * endless scrolling wave: a repeating animator moves an offset across the wave bitmap, and each
 * frame clips two copies of the bitmap to a rounded mask. At 0–100 it draws a rounded track with a
 * rounded fill over it. The fill width comes either from a 500 ms animator or is set at once.
 * onSizeChanged must run before any drawing, because it builds the track rectangle, the corner
 * radius and the mask bitmap that onDraw reads.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapConverter;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;

public final class ProgressView extends View {
    /**
     * Its width sets both the wave animator's range and the spacing between the two tiled copies
     * in onDraw.
     */
    public final Bitmap waveBitmap;
    /**
     * Shared by the mask bitmap, the layer save and the determinate fill, so its xfermode must be
     * back to null whenever onDraw or onSizeChanged draw with it.
     */
    public final Paint fillPaint;
    public final Paint trackPaint;
    public final RectF trackRect;
    public final RectF progressRect;
    /**
     * DST_IN keeps the wave pixels already in the layer only where the mask bitmap is opaque,
     * which trims them to the rounded rectangle.
     */
    public final PorterDuffXfermode maskXfermode;
    /**
     * Built in the constructor and never replaced. setProgress starts or cancels it, and window
     * attach and detach resume or pause it.
     */
    public ValueAnimator waveAnimator;
    public Bitmap maskBitmap;
    /**
     * Runs from 0 up to the wave bitmap's width and then repeats.
     */
    public float waveOffset;
    public float cornerRadius;
    /**
     * -1 selects the wave mode; any other stored value is in 0..100 and selects the track-and-fill
     * mode.
     */
    public int progress;

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        Context viewContext = getContext();
        Preconditions.checkNotNullValue(viewContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap loadResourceBitmap = BitmapConverter.loadResourceBitmap(viewContext, R.drawable.space_scan_progress_bg);
        Preconditions.checkNotNull(loadResourceBitmap);
        this.waveBitmap = loadResourceBitmap;
        this.fillPaint = new Paint();
        this.trackPaint = new Paint();
        this.trackRect = new RectF();
        this.progressRect = new RectF();
        this.maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // The view starts in wave mode, but the animator is not started here, so the wave stays
        // still at offset 0 until setProgress(-1) is called.
        this.progress = -1;
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1);
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Moving through one full bitmap width and then repeating makes the scroll look
        // continuous, because the tiled copy in onDraw lands exactly where the first one began.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) this.waveBitmap.getWidth());
        Preconditions.checkNotNullValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.waveAnimator = ofFloat;
        ofFloat.setDuration(3000L);
        ValueAnimator valueAnimator = this.waveAnimator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        valueAnimator.setRepeatCount(-1);
        ValueAnimator listenedAnimator = this.waveAnimator;
        if (listenedAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        listenedAnimator.addUpdateListener(animation -> updateWaveOffset(this, animation));
    }

    /**
     * Update listener for the determinate fill animator. Each frame sets the fill's right edge to
     * the animated pixel value and keeps the full view height.
     */
    public static final void updateProgressRect(ProgressView progressView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RectF rectF = progressView.progressRect;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            rectF.set(0.0f, 0.0f, ((Float) animatedValue).floatValue(), (float) progressView.getHeight());
            progressView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Update listener for the wave animator. It stores the current offset and invalidates so that
     * onDraw redraws the wave at the new position.
     */
    public static final void updateWaveOffset(ProgressView progressView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            progressView.waveOffset = ((Float) animatedValue).floatValue();
            progressView.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            if (this.progress < 0) {
                // Indeterminate state: two copies of the wave bitmap scroll side by side, masked to the rounded track shape.
                int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.fillPaint, 31);
                // The second copy sits one bitmap width to the left. With a 300 px bitmap and an
                // offset of 120, the copies cover -180..120 and 120..420, so no gap opens as the
                // offset grows.
                canvas.drawBitmap(this.waveBitmap, this.waveOffset, 0.0f, null);
                canvas.drawBitmap(this.waveBitmap, this.waveOffset - ((float) this.waveBitmap.getWidth()), 0.0f, null);
                // The mask is drawn last and with DST_IN, so it crops what was drawn before it
                // instead of painting over it.
                this.fillPaint.setXfermode(this.maskXfermode);
                Bitmap bitmap = this.maskBitmap;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.fillPaint);
                    // Resets the shared paint before the layer is restored, so later fill and mask
                    // drawing with fillPaint use normal blending again.
                    this.fillPaint.setXfermode(null);
                    canvas.restoreToCount(saveLayer);
                    return;
                }
                // Reached only if onSizeChanged has not yet created the mask.
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Determinate mode: the full-size track goes first, then the fill on top. Both use the
            // same radius, so the fill's ends follow the pill shape.
            RectF rectF = this.trackRect;
            float f = this.cornerRadius;
            canvas.drawRoundRect(rectF, f, f, this.trackPaint);
            RectF filledRect = this.progressRect;
            float radius = this.cornerRadius;
            canvas.drawRoundRect(filledRect, radius, radius, this.fillPaint);
        }
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // the wave paused when the view left the window goes on; one never started or since cancelled stays so
        ValueAnimator valueAnimator = this.waveAnimator;
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.waveAnimator;
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height gives fully round ends. For example, a height of 24 px gives a radius of
        // 12.
        this.cornerRadius = ((float) h) / 2.0f;
        this.trackRect.set(0.0f, 0.0f, (float) w, (float) h);
        // The mask is rebuilt at each size change so that it always matches the current bounds. It
        // holds an opaque rounded rectangle filled by fillPaint.
        Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullValue(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = createBitmap;
        Bitmap bitmap = this.maskBitmap;
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            RectF rectF = this.trackRect;
            float f = this.cornerRadius;
            canvas.drawRoundRect(rectF, f, f, this.fillPaint);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Sets the progress in percent; -1 switches to the scrolling wave animation.
     */
    public final void setProgress(int value, boolean animate, Function0<Unit> callback) {
        // Clamps the stored progress. For example, 150 becomes 100, and -5 becomes -1.
        int clamped;
        if (value < 0) {
            clamped = -1;
        } else {
            clamped = value > 100 ? 100 : value;
        }
        this.progress = clamped;
        // Tests the raw argument, not the clamped value. Only exactly -1 starts the wave; any
        // other value, negatives included, cancels it.
        if (value == -1) {
            ValueAnimator valueAnimator = this.waveAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ValueAnimator runningAnimator = this.waveAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        if (animate) {
            if (value >= 0) {
                // Animates from 0 each time, not from the current fill. With a width of 400 and a
                // value of 25, the end point is 25 * 400 / 100 = 100 px.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, ((float) (value * getWidth())) / 100.0f);
                ofFloat.addUpdateListener(animation -> updateProgressRect(this, animation));
                ofFloat.setDuration(500);
                ofFloat.start();
                Preconditions.checkNotNullValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The end listener is attached after start(), and the callback runs when this fill
                // animation finishes. A negative value with animate set returns before this point,
                // so its callback never runs.
                ofFloat.addListener(new AnimationEndCallback(callback));
                return;
            }
            return;
        }
        // Without animation the fill jumps straight to its final width. It uses the current width,
        // so it needs layout to have happened.
        this.progressRect.set(0.0f, 0.0f, ((float) (getWidth() * value)) / 100.0f, (float) getHeight());
        invalidate();
    }
}
