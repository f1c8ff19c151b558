/*
 * Draws a flash bitmap with a bubble bitmap rising over it, and the bubble shows only where the
 * flash has already put pixels. The constructor loads both bitmaps and builds an int animator from
 * 0 to 74dp that repeats forever over 10 seconds. Each frame, updateOffset stores the animated
 * value in animatedOffset and requests a redraw. onDraw lifts the bubble by that offset inside an
 * offscreen layer. onSizeChanged caches the size that both bitmaps are centered in.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BatteryFlashBubbleView extends View {

    /**
     * SRC_ATOP keeps destination alpha, so the bubble is clipped to the flash's opaque area within
     * the layer.
     */
    public final PorterDuffXfermode xfermode;

    /**
     * These stay 0 until onSizeChanged runs, and onDraw uses them both for centering and for the
     * layer bounds.
     */
    public float width;
    public float height;

    public Paint bitmapPaint;

    public Paint maskPaint;

    public Bitmap flashBitmap;

    public Bitmap bubbleBitmap;

    public ValueAnimator flashAnimator;

    /**
     * Pixels the bubble is raised; it runs from 0 to 74dp.
     */
    public int animatedOffset;

    public BatteryFlashBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();

        // The range end is converted to pixels once, so the travel distance is fixed at
        // construction time.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, CollectionUtils.dpToPx(74));
        Preconditions.checkExpressionNotNull(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashAnimator = ofInt;

        Bitmap loadResourceBitmap = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_battery_saver_flash);
        Preconditions.checkNotNull(loadResourceBitmap);
        this.flashBitmap = loadResourceBitmap;

        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_battery_saver_bubble);
        Preconditions.checkNotNull(decodeResource);
        this.bubbleBitmap = decodeResource;

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        this.flashAnimator.setDuration(10000);
        this.flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
        HashUtils.applyAnimatorConfig(flashAnimator);
        // Each animation frame passes through updateOffset, which is the only place in this class
        // that changes animatedOffset.
        this.flashAnimator.addUpdateListener(animation -> updateOffset(this,animation));
        this.maskPaint.setXfermode(this.xfermode);
    }

    public static final void updateOffset(BatteryFlashBubbleView batteryFlashBubbleView,  ValueAnimator animation) {
        BatteryFlashBubbleView batteryFlashBubbleView2 = batteryFlashBubbleView;
        Preconditions.checkParameterNotNull(batteryFlashBubbleView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        // getAnimatedValue can return null, so this check comes before the unboxing cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        batteryFlashBubbleView2.animatedOffset = ((Integer) animatedValue).intValue();
        // postInvalidate can be called from any thread and schedules the next onDraw with the new
        // offset.
        batteryFlashBubbleView.postInvalidate();
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = (float) w;
        this.height = (float) h;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The offscreen layer isolates the SRC_ATOP blend, so the bubble blends only with the
            // flash and not with whatever the parent has already drawn.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, this.width, this.height, this.maskPaint, 31);
            // The flash is centered and then shifted 9dp down, and it must be drawn first so that
            // it becomes the destination for the bubble's SRC_ATOP paint.
            canvas.drawBitmap(this.flashBitmap, (this.width - ((float) this.flashBitmap.getWidth())) / 2.0f, (this.height - ((float) this.flashBitmap.getHeight())) / 2.0f + ((float) CollectionUtils.dpToPx(9)), this.bitmapPaint);
            // The bubble's top is (height - bubbleHeight)/2 + 50dp - offset: with height 300 and
            // bubbleHeight 60, it starts at 120 + 50dp and ends at 120 - 24dp when the offset
            // reaches 74dp.
            canvas.drawBitmap(this.bubbleBitmap, (this.width - ((float) this.bubbleBitmap.getWidth())) / 2.0f, ((this.height - ((float) this.bubbleBitmap.getHeight())) / 2.0f) + ((float) CollectionUtils.dpToPx(50)) - ((float) this.animatedOffset), this.maskPaint);
            // This composites the layer back and also restores any state saved after it.
            canvas.restoreToCount(saveLayer);
        }
    }
}
