/*
 * Draws a white, round-capped stroke along part of an outline that is loaded into hexPath at
 * construction, and mirrors it left to right. onSizeChanged fits the outline into the view and
 * builds the PathMeasure that onDraw reads, so onDraw needs a size pass to have run first.
 * setProgress stores the fraction and asks for a redraw through postInvalidate, which may be
 * called from any thread.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class OptimizeHexagonView extends View {

    public final Paint strokePaint = HashUtils.createPaint(Paint.ANTI_ALIAS_FLAG);

    public final Path hexPath = new Path();
    public final Path scaledPath = new Path();
    public final Path segmentPath = new Path();

    public PathMeasure pathMeasure;

    public int viewWidth;
    public int viewHeight;

    public float progress;

    public OptimizeHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(-0x1);

        // This is the same 7.3 dp used as the inset in onSizeChanged. A stroke reaches half its
        // width outside the path, so the drawn line stays inside the view.
        strokePaint.setStrokeWidth(CollectionUtils.dp(7.3f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        CollectionUtils.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexPath);
    }

    public static void getProgress$annotations() {
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float f) {
        this.progress = f;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (pathMeasure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The drawn span starts at 49% of the outline length and ends at (0.49 + 0.5·progress) of
        // it. With a length of 1000, progress 0 gives 490 to 490, which draws nothing. Progress
        // 0.5 gives 490 to 740, and progress 1 gives 490 to 990, which is half the outline.
        pathMeasure.getSegment(0.49f * pathMeasure.getLength(), (0.5f * progress + 0.49f) * pathMeasure.getLength(), segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);

        // Draw the same segment mirrored horizontally around the view's center
        canvas.save();
        // The canvas is flipped around the vertical line through the view's center, so the second
        // draw puts the same segment on the opposite side.
        canvas.scale(-1f, 1f, viewWidth / 2f, viewHeight / 2f);
        canvas.drawPath(segmentPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        RectF srcRect = new RectF();
        hexPath.computeBounds(srcRect, true);
        // The target box is inset by 7.3 dp on every side. ScaleToFit.CENTER keeps the outline's
        // aspect ratio and centers it in that box.
        RectF dstRect = new RectF(CollectionUtils.dp(7.3f), CollectionUtils.dp(7.3f), w - CollectionUtils.dp(7.3f), h - CollectionUtils.dp(7.3f));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

        hexPath.transform(matrix, scaledPath);
        // With forceClosed set to false, the measured length includes a closing edge only if the
        // path itself closes.
        pathMeasure = new PathMeasure(scaledPath, false);
    }
}
