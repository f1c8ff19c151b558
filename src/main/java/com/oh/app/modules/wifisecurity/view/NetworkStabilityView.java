/*
 * Draws a grid of four horizontal lines from a bitmap that is rendered once for each size.
 * onSizeChanged records the size and derives a horizontal step of one tenth of the width and a
 * unit of one percent of the height. It then allocates a new ARGB bitmap and draws the lines into
 * it. onDraw only copies that bitmap onto the canvas, so the lines are not redrawn on each frame.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class NetworkStabilityView extends View {
    public final Paint baseLinePaint;
    public final Paint accentPaint;
    public final Paint bitmapPaint;
    /**
     * Grid line width in pixels, 0.7 dp by the system display density: 2.1 px at density 3.
     */
    public float strokeWidth;
    public Bitmap bitmapBuffer;
    public float viewHeight;
    public float viewWidth;
    /**
     * One tenth of the width, e.g. 36 px for a 360 px view.
     */
    public float stepX;
    /**
     * One percent of the height, e.g. 2 px for a 200 px view.
     */
    public float heightPercent;
    public float lineStartY;
    public float segmentCount;
    public float lineEndX;
    public float lineStartX;
    public float lineEndY;

    public NetworkStabilityView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.strokeWidth = Resources.getSystem().getDisplayMetrics().density * 0.7f;
        Paint accent = HashUtils.newPaint(1);
        accent.setColor(CollectionUtils.getColor(R.color.primary_green));
        accent.setStyle(Paint.Style.STROKE);
        accent.setStrokeWidth(((float)CollectionUtils.dpToPx(3)));
        accent.setStrokeJoin(Paint.Join.ROUND);
        accent.setStrokeCap(Paint.Cap.ROUND);
        this.accentPaint = accent;
        Paint baseLine = new Paint(1);
        baseLine.setColor(CollectionUtils.getColor(R.color.network_stability_base_line_color));
        baseLine.setStyle(Paint.Style.STROKE);
        baseLine.setStrokeWidth(this.strokeWidth);
        this.baseLinePaint = baseLine;
        this.bitmapPaint = new Paint(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        Bitmap buffer = this.bitmapBuffer;
        // The buffer exists only after onSizeChanged; a draw before that ends in an exception
        // instead of drawing anything.
        if(buffer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        canvas.drawBitmap(buffer, 0f, 0f, this.bitmapPaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.viewWidth = ((float)width);
        this.viewHeight = ((float)height);
        this.heightPercent = this.viewHeight / 100f;
        this.stepX = this.viewWidth / 10f;
        // Each size change allocates a fresh bitmap that replaces the previous one;
        // Bitmap.createBitmap throws for a zero width or height.
        Bitmap buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(buffer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bitmapBuffer = buffer;
        if(this.bitmapBuffer == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Pre-render the four horizontal grid lines into the buffer
        Canvas bufferCanvas = new Canvas(this.bitmapBuffer);
        // The top and bottom lines are inset by half the stroke so the whole stroke stays inside
        // the bitmap: with a 2.1 px stroke they sit at y = 1.05 and height - 1.05.
        bufferCanvas.drawLine(0f, 0f + this.strokeWidth / 2f, this.viewWidth, 0f + this.strokeWidth / 2f, this.baseLinePaint);
        // The middle lines split the height into thirds, e.g. y = 100 and 200 for a 300 px view.
        bufferCanvas.drawLine(0f, this.viewHeight / 3f, this.viewWidth, this.viewHeight / 3f, this.baseLinePaint);
        bufferCanvas.drawLine(0f, (this.viewHeight / 3f) * 2, this.viewWidth, (this.viewHeight / 3f) * 2, this.baseLinePaint);
        bufferCanvas.drawLine(0f, this.viewHeight - this.strokeWidth / 2f, this.viewWidth, this.viewHeight - this.strokeWidth / 2f, this.baseLinePaint);
        bufferCanvas.save();
        bufferCanvas.restore();
    }
}
