/*
 * Draws a light band sweeping across a button at a fixed period while the shine runs. The
 * constructor loads the band drawable as a bitmap, and onSizeChanged scales it to the button
 * height and builds a white mask the size of the button. startShine starts a repeating animator
 * whose update callback moves shineOffset and redraws, and onDraw composites the band through the
 * mask over the normal button drawing. running gates the drawing and is also checked at each
 * repeat, where the pressed state picks how the next cycle is drawn.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FlashButton extends AppCompatButton {
    public FlashButton(final Context context, final AttributeSet set) {
        super(context, set);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.maskPaint = new Paint();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // -1 is ValueAnimator.INFINITE, so by default the shine loops until its repeat listener
        // cancels it; setRepeatCount only affects animators started afterwards.
        this.repeatCount = -1;
        final Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.checkNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap2 = BitmapUtils.toBitmap(drawable, Bitmap.Config.ARGB_8888);
        // A drawable that cannot be turned into a bitmap falls back to a 1x1 bitmap, so later code
        // always has one to scale.
        if (bitmap2 == null) {
            bitmap2 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.checkNotNull(bitmap2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this.shineBitmap = bitmap2;
        // The band starts one bitmap width left of the view, fully out of sight.
        this.shineOffset = (float)(-bitmap2.getWidth());
        this.maskPaint.setAntiAlias(true);
        // -1 is opaque white, so the mask drawn with this paint makes the composited band appear
        // white, shaped by the band bitmap's alpha.
        this.maskPaint.setColor(-1);
    }

    // 如果大于显示密度的100倍,那么不绘制
    @Override
    public void onSizeChanged(final int w, final int h, final int n, final int n2) {
        // Any failed check below returns and leaves the bitmaps as they were; if no mask was ever
        // built, onDraw skips the shine.
        if (w > 0 && h > 0) {
            // BitmapUtils.cachedColorIndex and BitmapUtils.density are filled lazily from the
            // system display metrics, with -1 meaning not yet read; here they hold the screen
            // width in pixels and the density.
            if (BitmapUtils.cachedColorIndex == -1) {
                BitmapUtils.cachedColorIndex = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            if (w <= BitmapUtils.cachedColorIndex) {
                if (BitmapUtils.density == -1.0f) {
                    BitmapUtils.density = Resources.getSystem().getDisplayMetrics().density;
                }
                if (!(h > 100.0f * BitmapUtils.density)) {
                    final Bitmap currentBitmap = this.shineBitmap;
                    if (currentBitmap == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    final float n3 = h / (float)currentBitmap.getHeight();
                    // The band may be scaled up at most fivefold to fill the height.
                    if (n3 > 5) {
                        return;
                    }
                    final Bitmap shineBitmap = this.shineBitmap;
                    if (shineBitmap == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    if (shineBitmap == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Scaling keeps the aspect ratio: a 40x20 band on a 48px high button gives n3
                    // = 2.4 and a 96x48 bitmap, with both matrix factors at 2.4.
                    final int n4 = (int)(shineBitmap.getWidth() * n3);
                    Preconditions.checkParameterIsNotNull(shineBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final int width = shineBitmap.getWidth();
                    // Zero sizes become 1 so the scale factors never divide by zero.
                    final int n5 = (width <= 0) ? 1 : width;
                    final int height = shineBitmap.getHeight();
                    final int n6 = (height <= 0) ? 1 : height;
                    final Matrix matrix = new Matrix();
                    final float n7 = n4 / (float)n5;
                    final float n8 = h / (float)n6;
                    matrix.postScale(n7, n8);
                    final Bitmap bitmap = Bitmap.createBitmap(shineBitmap, 0, 0, n5, n6, matrix, true);
                    Preconditions.checkNotNull(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.shineBitmap = bitmap;
                    // The band's left edge travels from one band width left of the view to one
                    // band width past its right edge, so the distance is 2*96 + w in the example
                    // above.
                    this.shineWidth = (float)(2 * bitmap.getWidth()) + w;
                    // ALPHA_8 keeps only coverage; filled fully, it confines the composited band
                    // to the view rectangle.
                    final Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                    Preconditions.checkNotNull(maskBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // 这里再将白色的遮罩进行设置为绘制
                    this.shineMask = maskBitmap;
                    final Bitmap shineMask = this.shineMask;
                    if (shineMask == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    new Canvas(shineMask).drawRect(new RectF(0.0f, 0.0f, (float)w, (float)h), this.maskPaint);
                }
            }
        }
    }
    public final void setRepeatCount(final int repeatCount) {
        this.repeatCount = repeatCount;
    }
    public final int getRepeatCount() {
        return this.repeatCount;
    }
    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        if (!this.running || this.shineMask == null) {
            return;
        }
        // An offscreen layer confines the SRC_IN or CLEAR blend to the band and mask, so the
        // button face drawn by super.onDraw is not erased.
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.maskPaint, 31);
        final Bitmap shineBitmap = this.shineBitmap;
        if (shineBitmap == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(shineBitmap, this.shineOffset, 0.0f, this.maskPaint);
        this.maskPaint.setXfermode(this.xfermode);
        final Bitmap shineMask = this.shineMask;
        if (shineMask == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(shineMask, 0.0f, 0.0f, this.maskPaint);
        // Reset so the next frame draws the band bitmap, and anything else using maskPaint, with
        // normal blending.
        this.maskPaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Preconditions.checkParameterIsNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (event.getAction()) {
            // Down sets pressed, and up and cancel clear it; the flag is read only at the next
            // animation repeat.
            case 0: {
                this.pressed = true;
                break;
            }
            case 1:
            case 3: {
                this.pressed = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public static final void onShineUpdate(final FlashButton flashButton, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(flashButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 光带只在每个周期的前 450ms 内扫过
        if (valueAnimator.getAnimatedFraction() < 0.31034482f) {
            final Bitmap shineBitmap = flashButton.shineBitmap;
            if (shineBitmap == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // 3.2222223 is the inverse of the cutoff 0.31034482, so the offset runs from minus the
            // band width at fraction 0 to minus the width plus shineWidth at the cutoff; past the
            // cutoff it stays there, beyond the right edge, for the rest of the cycle.
            flashButton.shineOffset = -shineBitmap.getWidth() + flashButton.shineWidth * valueAnimator.getAnimatedFraction() * 3.2222223f;
            flashButton.invalidate();
        }
    }
    public final void startShine() {
        if (this.running) {
            return;
        }
        this.running = true;
        // A shine stopped within its last sweep still loops until its next repeat: it gives way to the new one
        if (this.shineAnimator != null) {
            this.shineAnimator.cancel();
        }
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        ofFloat.addUpdateListener(anim -> onShineUpdate(FlashButton.this, anim));
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (FlashButton.this.running) {
                    // While pressed, the next cycle draws with CLEAR, which empties the layer so
                    // no band shows; otherwise SRC_IN paints the band in white.
                    FlashButton.this.xfermode = new PorterDuffXfermode(FlashButton.this.pressed ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
                    return;
                }
                // Once not running, the cancel is posted to the view's message queue rather than
                // made inside the animator callback.
                FlashButton.this.post(() -> cancelAnimator(animator));
            }

            private final void cancelAnimator(final Animator animator) {
                Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                animator.cancel();
            }
        });
        // RESTART with the 1450ms linear duration makes every cycle sweep left to right from the
        // start.
        ofFloat.setRepeatCount(this.repeatCount);
        ofFloat.setRepeatMode(ValueAnimator.RESTART);
        ofFloat.setDuration(1450L).setInterpolator(new LinearInterpolator());
        // Kept so a later startShine can cancel it and the window callbacks below can pause and
        // resume it.
        this.shineAnimator = ofFloat;
        ofFloat.start();
    }

    // The shine pauses while the button is off the window and goes on when it comes back.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.shineAnimator != null) {
            this.shineAnimator.resume();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.shineAnimator != null) {
            this.shineAnimator.pause();
        }
    }
    public final Paint maskPaint;
    public float shineOffset;
    public PorterDuffXfermode xfermode;
    public boolean pressed;
    public int repeatCount;
    public boolean running;
    public float shineWidth;
    public Bitmap shineBitmap;
    public Bitmap shineMask;
    public ValueAnimator shineAnimator;
}
