/*
 * Paints a hexagon filled with a radial gradient whose outermost color shows the junk state. The
 * constructor loads the colors and fills hexagonPath from a decoded path string. onSizeChanged
 * then scales that outline into scaledPath and fixes the gradient center and radius, which onDraw,
 * updateGradient and onColorTransitionUpdate all reuse. updateGradient swaps in a whole color set,
 * while onColorTransitionUpdate, an animator callback, moves only the rim stop between the two
 * junk colors. Both static helpers take the view as an argument and need onSizeChanged to have set
 * the geometry first.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class HexagonInnerBackgroundView extends View {

    /**
     * Outline in the path's own coordinates, filled once in the constructor and never drawn
     * directly.
     */
    public final Path hexagonPath;

    /**
     * The outline fitted to the current view size; onSizeChanged rebuilds it and onDraw draws it.
     */
    public final Path scaledPath;

    /**
     * Current fill shader, null until the first onSizeChanged; each color change replaces it with
     * a new RadialGradient rather than modifying it.
     */
    public Shader gradientShader;
    public final Paint fillPaint;

    /**
     * Gradient geometry shared by every RadialGradient this view builds; all three stay 0 until
     * onSizeChanged runs.
     */
    public float gradientCenterX;
    public float gradientCenterY;
    public float gradientRadius;

    /**
     * No-junk stops are two translucent whites, then the no-junk color at the rim; hasJunkColors
     * differs only in that last entry.
     */
    public final int[] backgroundColors;
    public final int[] hasJunkColors;

    /**
     * Stop offsets for the three colors: the first white at the center, the second a third of the
     * way out, and the state color at the radius and, under CLAMP, beyond it.
     */
    public final float[] colorPositions;

    /**
     * With hasJunkColor, the start and end points of the rim-color blend in
     * onColorTransitionUpdate.
     */
    public final int noJunkColor;

    public final int hasJunkColor;

    public HexagonInnerBackgroundView(Context Purge_context, AttributeSet Purge_attrs) {
        super(Purge_context, Purge_attrs, 0);
        Preconditions.checkParameterIsNotNull(Purge_context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.noJunkColor = CollectionUtils.getColor(R.color.main_inner_hexagon_no_junk_background);
        this.hasJunkColor = CollectionUtils.getColor(R.color.main_inner_hexagon_has_junk_background);
        this.backgroundColors = new int[]{CollectionUtils.getColor(R.color.white_92_transparent), CollectionUtils.getColor(R.color.white_95_transparent), CollectionUtils.getColor(R.color.main_inner_hexagon_no_junk_background)};
        this.hasJunkColors = new int[]{CollectionUtils.getColor(R.color.white_92_transparent), CollectionUtils.getColor(R.color.white_95_transparent), CollectionUtils.getColor(R.color.main_inner_hexagon_has_junk_background)};
        this.colorPositions = new float[]{0.0F, 0.3333333432674408F, 1.0F};
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; FILL_AND_STROKE with a 1-pixel stroke lets the fill
        // reach half a pixel past the path edge.
        Paint Purge_paint = new Paint(1);
        Purge_paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Purge_paint.setStrokeWidth(1.0F);
        this.fillPaint = Purge_paint;
        this.hexagonPath = new Path();
        this.scaledPath = new Path();
        // hexagonPath must be filled here, before the first onSizeChanged computes its bounds.
        CollectionUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    @Override
    public void onSizeChanged(int Purge_w, int Purge_h, int Purge_oldW, int Purge_oldH) {
        RectF Purge_src = new RectF();
        this.hexagonPath.computeBounds(Purge_src, true);
        float Purge_width = (float)Purge_w;
        float Purge_height = (float)Purge_h;
        // The 1-pixel inset keeps that half-pixel stroke from being clipped at the view edges;
        // CENTER keeps the outline's aspect ratio, so a view of another shape leaves margins on
        // two sides.
        RectF Purge_dst = new RectF(1.0F, 1.0F, Purge_width - 1.0F, Purge_height - 1.0F);
        Matrix Purge_matrix = new Matrix();
        Purge_matrix.setRectToRect(Purge_src, Purge_dst, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(Purge_matrix, this.scaledPath);
        // The center sits at mid-width and a tenth of the way down, and the radius is 9/10 of the
        // width; for example 200 by 300 gives (100, 30) and 180, with w*9 done in int before the
        // float division.
        this.gradientCenterX = Purge_width / 2.0F;
        this.gradientCenterY = Purge_height / 10.0F;
        this.gradientRadius = Purge_w * 9 / 10.0F;
        // Only the first sizing creates a default shader, from hasJunkColors; later resizes keep
        // the current shader, built for the earlier geometry.
        if (this.gradientShader == null) {
            this.gradientShader = new RadialGradient(this.gradientCenterX, this.gradientCenterY, this.gradientRadius, this.hasJunkColors, this.colorPositions, Shader.TileMode.CLAMP);
        }

    }

    @Override
    public void onDraw(Canvas Purge_canvas) {
        Preconditions.checkParameterIsNotNull(Purge_canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Before any sizing the path is empty, so nothing is drawn whatever the shader is.
        this.fillPaint.setShader(this.gradientShader);
        Purge_canvas.drawPath(this.scaledPath, this.fillPaint);
    }

    // Switches the gradient between the junk and no-junk color sets.
    public static final void updateGradient(boolean Purge_hasJunk, HexagonInnerBackgroundView Purge_this$0) {
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RadialGradient Purge_gradient;
        // Builds a fresh gradient from the chosen set at the stored geometry; invalidate must be
        // called on the UI thread, and RadialGradient rejects the radius of 0 left before
        // onSizeChanged.
        if (Purge_hasJunk) {
            Purge_gradient = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_this$0.hasJunkColors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
        } else {
            Purge_gradient = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_this$0.backgroundColors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
        }

        Purge_this$0.gradientShader = Purge_gradient;
        Purge_this$0.invalidate();
    }

    // Animator update: blends the outer gradient color from the no-junk to the junk color.
    public static final void onColorTransitionUpdate(int[] Purge_$colors, ArgbEvaluator Purge_$evaluator, HexagonInnerBackgroundView Purge_this$0, ValueAnimator Purge_animator) {
        Preconditions.checkParameterIsNotNull(Purge_$colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_$evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ArgbEvaluator blends each ARGB channel linearly by the fraction: 0 gives noJunkColor, 1
        // gives hasJunkColor, and 0.5 gives the channel-wise midpoint.
        Object Purge_color = Purge_$evaluator.evaluate(Purge_animator.getAnimatedFraction(), Purge_this$0.noJunkColor, Purge_this$0.hasJunkColor);
        if (Purge_color != null) {
            // Only index 2, the rim stop at offset 1.0, changes; the caller's array is written in
            // place and supplies the other two stops, so it needs three entries to match
            // colorPositions.
            Purge_$colors[2] = ((Integer)Purge_color).intValue();
            Purge_this$0.gradientShader = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_$colors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
            // postInvalidate can be called off the UI thread, unlike the invalidate in
            // updateGradient.
            Purge_this$0.postInvalidate();
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
