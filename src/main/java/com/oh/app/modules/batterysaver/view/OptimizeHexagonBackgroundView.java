/*
 * Strokes a single outline scaled to fit the view. The instance initializer parses a path string
 * into outlinePath once. onSizeChanged maps that path's bounds into the view rectangle, inset by
 * the stroke width, and writes the result into renderedPath, which onDraw strokes. Before the
 * first size change renderedPath is empty, so nothing is drawn.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
    public final Paint paint;
    public final Path outlinePath;
    public final Path renderedPath;
    {
        // Colour -1 is 0xFFFFFFFF, opaque white. Alpha 46 of 255 then makes the stroke faint, and
        // round caps and joins soften its corners.
        Paint createPaint = HashUtils.createPaint(1);
        createPaint.setStyle(Paint.Style.STROKE);
        createPaint.setColor(-1);
        createPaint.setStrokeWidth(CollectionUtils.toPx(7.3f));
        createPaint.setAlpha(46);
        createPaint.setStrokeCap(Paint.Cap.ROUND);
        createPaint.setStrokeJoin(Paint.Join.ROUND);
        this.paint = createPaint;
        this.outlinePath = new Path();
        this.renderedPath = new Path();
        // outlinePath keeps the parsed source geometry and is never modified afterwards.
        CollectionUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.outlinePath);
    }

    public OptimizeHexagonBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.renderedPath, this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        RectF rectF = new RectF();
        this.outlinePath.computeBounds(rectF, true);
        // Insets every side by the 7.3 dp stroke width so the wide stroke is not clipped at the
        // view edges.
        RectF rectF2 = new RectF(CollectionUtils.toPx(7.3f), CollectionUtils.toPx(7.3f),
                i - CollectionUtils.toPx(7.3f), i2 - CollectionUtils.toPx(7.3f));
        Matrix matrix = new Matrix();
        // CENTER scales uniformly, keeping the aspect ratio, and centres the result. Writing into
        // renderedPath leaves outlinePath untouched, so each resize scales from the original
        // geometry.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.outlinePath.transform(matrix, this.renderedPath);
    }
}
