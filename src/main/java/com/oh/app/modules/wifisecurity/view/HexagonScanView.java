/*
 * Renders a hexagon scan: a needle image rotating over a composed white-and-green hexagon, and the
 * hexagon border lit by a rotating white sweep gradient. The constructor loads the bitmaps,
 * composes the background once and builds a ValueAnimator whose updates store scanAngle and post a
 * redraw. onSizeChanged records the size and centre and builds the sweep shaders, which depend on
 * that centre. onDraw rotates both the needle and the gradient by scanAngle inside two offscreen
 * layers. startScan only has to run the animator, and the layer bounds and centre stay at zero
 * until onSizeChanged has run.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BitmapUtils;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class HexagonScanView extends RelativeLayout {
    public final Paint gradientPaint;
    public final Paint whiteGradientPaint;
    public final Paint needlePaint;
    public ValueAnimator scanAnimator;
    public float centerX;
    public float centerY;
    public float viewWidth;
    public float viewHeight;
    public final PorterDuffXfermode srcInXfermode;
    public final PorterDuffXfermode srcAtopXfermode;
    public final Paint bitmapPaint;
    public Bitmap backgroundBitmap;
    public Bitmap borderBitmap;
    public Bitmap hexagonBitmap;
    public Bitmap greenHexagonBitmap;
    public Bitmap needleBitmap;
    /**
     * Rotation in degrees; it starts at -40, the animator's first value, so the needle is in the
     * same place before and after startScan.
     */
    public float scanAngle;

    public HexagonScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.bitmapPaint = new Paint(1);
        Paint whitePaint = new Paint(1);
        whitePaint.setColor(-1);
        whitePaint.setStyle(Paint.Style.FILL);
        this.whiteGradientPaint = whitePaint;
        this.gradientPaint = new Paint(1);
        this.needlePaint = new Paint(1);
        Bitmap border = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_wifi_security_scan_white_hexagon_boarder);
        Preconditions.checkNotNull(border);
        this.borderBitmap = border;
        Bitmap hexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_wifi_security_scan_white_hexagon);
        Preconditions.checkNotNull(hexagon);
        this.hexagonBitmap = hexagon;
        Bitmap greenHexagon = BitmapUtils.loadResourceBitmap(context, R.drawable.svg_wifi_security_scan_green_hexagon);
        Preconditions.checkNotNull(greenHexagon);
        this.greenHexagonBitmap = greenHexagon;
        // The composed bitmap takes the white hexagon's size, so any part of a larger green
        // hexagon would fall outside it and be lost.
        Bitmap background = Bitmap.createBitmap(this.hexagonBitmap.getWidth(), this.hexagonBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(background, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundBitmap = background;
        Drawable needleDrawable = context.getResources().getDrawable(R.drawable.png_needle_gradual);
        Preconditions.checkNotNullExpressionValue(needleDrawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(needleDrawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap needle = BitmapUtils.toBitmap(needleDrawable, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNull(needle);
        this.needleBitmap = needle;
        this.srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.srcAtopXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.scanAngle = -40f;
        // A ViewGroup skips onDraw by default; clearing willNotDraw makes onDraw run.
        this.setWillNotDraw(false);
        this.gradientPaint.setColor(-1);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        // One pass covers 360 degrees, and -40 and 320 describe the same orientation; a repeat
        // count of 5 means one play followed by five repeats.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{-40f, 320f});
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanAnimator = animator;
        this.scanAnimator.setDuration(1333);
        this.scanAnimator.setRepeatCount(5);
        HashUtils.configure(this.scanAnimator);
        this.scanAnimator.addUpdateListener(animation -> updateScanAngle(this, animation));
        // Compose the green hexagon centred over the white one
        Canvas backgroundCanvas = new Canvas(this.backgroundBitmap);
        backgroundCanvas.drawBitmap(this.hexagonBitmap, 0f, 0f, null);
        // The offset is half the size difference: a 200 px white and a 160 px green hexagon give
        // (200 - 160) / 2 = 20 px on each axis.
        backgroundCanvas.drawBitmap(this.greenHexagonBitmap, (((float)(this.hexagonBitmap.getWidth() - this.greenHexagonBitmap.getWidth()))) / 2f, (((float)(this.hexagonBitmap.getHeight() - this.greenHexagonBitmap.getHeight()))) / 2f, null);
        backgroundCanvas.save();
        backgroundCanvas.restore();
    }

    public static final void updateScanAngle(HexagonScanView view, ValueAnimator animator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if(animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        view.scanAngle = ((float)animatedValue);
        // postInvalidate rather than invalidate, so the redraw request is also valid from a thread
        // other than the UI thread.
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The first layer holds only the background and the needle, so the needle's SRC_ATOP blend
        // sees the hexagon as its destination, not what the parent drew beneath.
        int firstLayer = canvas.saveLayer(0f, 0f, this.viewWidth, this.viewHeight, this.bitmapPaint, 31);
        canvas.drawBitmap(this.backgroundBitmap, (this.viewWidth - (((float)this.backgroundBitmap.getWidth()))) / 2f, (this.viewHeight - (((float)this.backgroundBitmap.getHeight()))) / 2f, this.bitmapPaint);
        canvas.save();
        canvas.restore();
        // The rotation affects only what is drawn after it; the background is already in the
        // layer.
        canvas.rotate(this.scanAngle, this.centerX, this.centerY);
        this.needlePaint.setXfermode(this.srcAtopXfermode);
        // The needle's left edge sits at the centre and its bottom edge on the centre line, so
        // unrotated it fills the quadrant up and to the right; SRC_ATOP keeps it only where the
        // hexagon has pixels.
        canvas.drawBitmap(this.needleBitmap, this.centerX, this.centerY - (((float)this.needleBitmap.getHeight())), this.needlePaint);
        this.needlePaint.setXfermode(null);
        // Restoring to the saved count composites the layer onto the view and also undoes the
        // rotation.
        canvas.restoreToCount(firstLayer);
        // In the second layer the border bitmap is the destination, and the gradient circle drawn
        // with SRC_IN keeps colour only inside the border's pixels, so the border glows where the
        // rotated gradient is bright.
        int secondLayer = canvas.saveLayer(0f, 0f, this.viewWidth, this.viewHeight, this.gradientPaint, 31);
        canvas.drawBitmap(this.borderBitmap, (this.viewWidth - (((float)this.borderBitmap.getWidth()))) / 2f, (this.viewHeight - (((float)this.borderBitmap.getHeight()))) / 2f, this.bitmapPaint);
        canvas.save();
        canvas.rotate(this.scanAngle, this.centerX, this.centerY);
        this.gradientPaint.setXfermode(this.srcInXfermode);
        // The 140 dp radius must cover the border bitmap; any part of the border outside the
        // circle ends up transparent.
        canvas.drawCircle(this.centerX, this.centerY, CollectionUtils.dpToPx(140), this.gradientPaint);
        this.gradientPaint.setXfermode(null);
        canvas.restoreToCount(secondLayer);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.viewWidth = ((float)width);
        this.viewHeight = ((float)height);
        this.centerX = this.viewWidth / 2f;
        this.centerY = this.viewHeight / 2f;
        // The shaders are rebuilt on every size change because a SweepGradient fixes its centre
        // when it is constructed.
        int transparentWhite = this.getResources().getColor(R.color.white_00_transparent);
        int[] sweepColors = new int[]{transparentWhite, -1};
        float[] sweepPositions = new float[]{0f, 0.85f};
        // The sweep starts at 3 o'clock and runs clockwise, fading from transparent to opaque
        // white by 0.85 of the turn (306 degrees) and staying white to 360. This is the
        // upper-right quadrant the unrotated needle covers, so the bright edge follows the needle.
        this.gradientPaint.setShader(new SweepGradient(this.centerX, this.centerY, sweepColors, sweepPositions));
        int[] whiteColors = new int[]{transparentWhite, transparentWhite, this.getContext().getResources().getColor(R.color.white_40_transparent)};
        float[] whitePositions = new float[]{0f, 0.76f, 1f};
        this.whiteGradientPaint.setShader(new SweepGradient(this.centerX, this.centerY, whiteColors, whitePositions));
    }

    public final void startScan() {
        this.scanAnimator.start();
    }
}
