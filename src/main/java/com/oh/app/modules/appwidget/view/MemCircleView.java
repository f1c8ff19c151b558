/*
 * Draws a small ring gauge: a full circle in the track colour, with an arc in the progress colour
 * on top that starts at twelve o'clock and runs clockwise. setPercent turns a 0–100 value into the
 * arc's sweep and asks for a redraw. onMeasure sizes the view and fits the shared arc rectangle
 * inside it, and onDraw uses that rectangle for both strokes.
 */
package com.oh.app.modules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class MemCircleView extends View {

    public final RectF arcBounds;
    public int defaultHeight;
    public int defaultWidth;
    public int padding;
    public final Paint progressPaint;
    public float strokeWidth;
    public float sweepAngle;
    public final Paint trackPaint;
    public static final int trackColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final int progressColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public MemCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcBounds = new RectF();
        this.trackPaint = new Paint();
        this.progressPaint = new Paint();
        // Sizes are in dp scaled by the screen density: with density 2.0 the stroke is 2.6 px, the
        // padding 2 px and the default size 64 × 64 px.
        float f = getResources().getDisplayMetrics().density;
        this.strokeWidth = 1.3f * f;
        this.padding = (int) (f * 1.0f);
        this.defaultWidth = (int) (f * 32.0f);
        this.defaultHeight = (int) (f * 32.0f);
        this.sweepAngle = 0.0f;
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.trackPaint.setColor(trackColor);
        this.trackPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth(this.strokeWidth);
        this.progressPaint.setColor(progressColor);
        this.progressPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // getDefaultSize uses the default only for an UNSPECIFIED spec; otherwise it takes the
        // size the parent offers.
        int defaultSize = View.getDefaultSize(this.defaultWidth, i);
        int defaultSize2 = View.getDefaultSize(this.defaultHeight, i2);
        // Insetting by the padding plus half the stroke keeps the centred stroke inside the view:
        // at density 2.0 and 64 px the bounds run from 3.3 to 60.7.
        float f = this.strokeWidth / 2;
        this.arcBounds.set(this.padding + f, this.padding + f, (defaultSize - this.padding) - f, (defaultSize2 - this.padding) - f);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        canvas.drawArc(this.arcBounds, 0.0f, 360.0f, false, this.trackPaint);
        // A start angle of -90 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(this.arcBounds, -90.0f, this.sweepAngle, false, this.progressPaint);
    }

    public final void setPercent(int i) {
        // Out-of-range input is clamped, so the sweep stays within 0–360 degrees; 25 gives 90
        // degrees.
        if (i < 0) {
            i = 0;
        } else if (i > 100) {
            i = 100;
        }
        this.sweepAngle = 360.0f * (i / 100.0f);
        invalidate();
    }
}
