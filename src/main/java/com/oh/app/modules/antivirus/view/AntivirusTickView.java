/*
 * Animates a tick mark made of two white outline strokes. The constructor parses two path strings
 * into source paths, and onSizeChanged scales both into the view and builds a PathMeasure for
 * each. startTickAnimation then runs two 160 ms animators one after the other. Their listeners
 * copy a growing segment of each scaled path into the path that onDraw strokes. Until that
 * animation runs, both drawn paths are empty and nothing shows.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AntivirusTickView extends View {

    public final Paint strokePaint;
    public final Path firstSourcePath = new Path();
    public final Path firstPath = new Path(); // Scaled to the view bounds
    public Path firstDrawnPath = new Path(); // Being drawn on screen
    public PathMeasure firstMeasure;
    public final Path secondSourcePath = new Path();
    public final Path secondPath = new Path(); // Scaled to the view bounds
    public Path secondDrawnPath = new Path(); // Being drawn on screen
    public PathMeasure secondMeasure;

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        canvas.drawPath(this.firstDrawnPath, this.strokePaint);
        canvas.drawPath(this.secondDrawnPath, this.strokePaint);
    }

    // Shrinks the first path from its start towards its end
    public static final void updateFirstPath(AntivirusTickView antivirusTickView, ValueAnimator valueAnimator) {
        // getSegment appends to its destination, so the path is cleared every frame before the new
        // segment is added.
        antivirusTickView.firstDrawnPath.reset();
        PathMeasure pathMeasure = antivirusTickView.firstMeasure;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        // eraseAnimator's value falls from 1 to 0, so the segment runs from length times value to
        // the end and the visible part extends from the path's end back toward its start: a 60 px
        // path at 0.25 shows 15 to 60 px. firstMeasure is set only in onSizeChanged, so this needs
        // layout to have happened first.
        pathMeasure.getSegment(antivirusTickView.firstMeasure.getLength() * floatValue, antivirusTickView.firstMeasure.getLength(), antivirusTickView.firstDrawnPath, true);
        antivirusTickView.postInvalidate();
    }

    // Grows the second path from its start
    public static final void updateSecondPath(AntivirusTickView antivirusTickView, ValueAnimator valueAnimator) {
        antivirusTickView.secondDrawnPath.reset();
        PathMeasure pathMeasure = antivirusTickView.secondMeasure;
        // With the linear interpolator the fraction equals the animated value; at 0.5 an 80 px
        // path shows its first 40 px.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        pathMeasure.getSegment(0.0f, antivirusTickView.secondMeasure.getLength() * animatedFraction, antivirusTickView.secondDrawnPath, true);
        antivirusTickView.postInvalidate();
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF sourceBounds = new RectF();
        // Only the first path's bounds define the mapping, and the same matrix is applied to both
        // paths so they keep their relative placement.
        this.firstSourcePath.computeBounds(sourceBounds, true);
        // The 0.85 dp inset is half the 1.7 dp stroke width, which keeps the stroke's outer edge
        // inside the view.
        RectF targetBounds = new RectF(
            CollectionUtils.dpToPx(0.85f), CollectionUtils.dpToPx(0.85f),
            ((float) w) - CollectionUtils.dpToPx(0.85f), ((float) h) - CollectionUtils.dpToPx(0.85f));
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and centres the result, so a non-square view leaves
        // margins on one axis.
        matrix.setRectToRect(sourceBounds, targetBounds, Matrix.ScaleToFit.CENTER);
        this.firstSourcePath.transform(matrix, this.firstPath);
        this.firstMeasure = new PathMeasure(this.firstPath, false);
        this.secondSourcePath.transform(matrix, this.secondPath);
        this.secondMeasure = new PathMeasure(this.secondPath, false);
    }

    public final void startTickAnimation() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ValueAnimator eraseAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        eraseAnimator.setInterpolator(linearInterpolator);
        eraseAnimator.setDuration(160L);
        eraseAnimator.addUpdateListener(animation -> updateFirstPath(this, animation));
        ValueAnimator drawAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        drawAnimator.setInterpolator(linearInterpolator);
        drawAnimator.setDuration(160L);
        drawAnimator.addUpdateListener(animation -> updateSecondPath(this, animation));
        AnimatorSet as = new AnimatorSet();
        // Playing sequentially makes the second stroke start only after the first has fully
        // appeared, for 320 ms in total.
        as.playSequentially(eraseAnimator, drawAnimator);
        as.start();
    }

    public AntivirusTickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        Paint createPaint = BezierMath.createPaint(1);
        createPaint.setStyle(Paint.Style.STROKE);
        // The paint is a 1.7 dp white stroke style, so the paths are outlined and never filled.
        createPaint.setColor(-1);
        createPaint.setStrokeWidth(CollectionUtils.dpToPx(1.7f));
        this.strokePaint = createPaint;
        String firstPathData = StringDecoder.decode(new byte[]{}, new byte[]{});
        String secondPathData = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Only the unscaled source paths are filled here; the scaled copies and their measures
        // wait for onSizeChanged.
        CollectionUtils.parsePath(firstPathData, this.firstSourcePath);
        CollectionUtils.parsePath(secondPathData, this.secondSourcePath);
    }
}
