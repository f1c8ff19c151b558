/*
 * Draws a hexagonal gradient ring with an optional rotating scan highlight. onSizeChanged fits the
 * parsed outline twice, as an outer path inset by 1 pixel and a smaller inner path, and builds the
 * shared gradient. onDraw fills the outer path, overlays the scan color cut by a rotated mask
 * bitmap when shouldDrawMask is set, and then fills the inner path with the same gradient, so the
 * highlight shows only in the band between the two outlines. Static animator callbacks set the
 * scan rotation, the scan alpha and a blend of all three gradient stops, and updateGradient swaps
 * whole color sets; they all share gradientShader, scanPaint and the stored geometry.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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

public final class HexagonInnerBorderView extends View {

    /**
     * Outline in its own coordinates; used only as the source for outerPath and innerPath.
     */
    public final Path hexagonPath;

    /**
     * Outer edge of the ring, fitted with a 1-pixel inset; filled with the gradient and, when
     * masking, with the scan color.
     */
    public final Path outerPath;

    /**
     * Inner edge of the ring, fitted with a larger inset; it is drawn last to cover the middle of
     * the shape.
     */
    public final Path innerPath;

    /**
     * Shared by outerPaint and innerPaint; onDraw throws while it is null, so onSizeChanged or
     * updateGradient must run before the first draw.
     */
    public Shader gradientShader;

    /**
     * Gradient geometry reused by every RadialGradient rebuild; all three stay 0 until
     * onSizeChanged runs.
     */
    public float gradientCenterX;
    public float gradientCenterY;
    public float gradientRadius;

    /**
     * Angle in degrees by which onDraw turns the mask about the view center; onRotateUpdate keeps
     * it between 0 and -360.
     */
    public float rotationDegrees;

    /**
     * No-junk stops, built from noJunkColor0 to noJunkColor2.
     */
    public final int[] borderColors;

    /**
     * Has-junk stops, built from hasJunkColor0 to hasJunkColor2; onSizeChanged uses them by
     * default.
     */
    public final int[] hasJunkColors;

    public final Paint outerPaint;

    public final Paint innerPaint;

    /**
     * Solid scan color, and also the paint of the saveLayer in onDraw, so its alpha fades the
     * whole masked highlight when the layer is composited.
     */
    public final Paint scanPaint;

    // When set, onDraw overlays the rotating scan mask on the outer path.
    public boolean shouldDrawMask;

    /**
     * Float animator over 0 to 1; onRotateUpdate reads only the animated fraction, so one cycle
     * maps to one full turn.
     */
    public final ValueAnimator rotateAnimator;
    /**
     * With DST_IN, drawing the bitmap inside the layer keeps the existing pixels only where the
     * bitmap is opaque, scaled by its alpha.
     */
    public final Paint maskPaint;
    public final Bitmap maskBitmap;
    /**
     * Endpoints of the per-stop blends in onColorTransitionUpdate; index n of borderColors and
     * hasJunkColors holds color n of each set.
     */
    public final int noJunkColor0;
    public final int noJunkColor1;
    public final int noJunkColor2;
    public final int hasJunkColor0;
    public final int hasJunkColor1;
    public final int hasJunkColor2;
    /**
     * Scan color at blend fraction 0; onColorTransitionUpdate moves it toward opaque white.
     */
    public final int scanStartColor;

    /**
     * Offsets of the three stops: the center, one third of the radius, and the radius.
     */
    public final float[] colorPositions;

    // Animator update: rotates the scan mask counter-clockwise by the animated fraction.
    public static final void onRotateUpdate(HexagonInnerBorderView Purge_this$0, ValueAnimator Purge_it) {
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A fraction of 0.25 gives -90, a quarter turn counter-clockwise; 1 gives -360, the same
        // pose as 0, so a repeating animator loops without a jump.
        Purge_this$0.rotationDegrees = Purge_it.getAnimatedFraction() * -360;
        // postInvalidate lets this run off the UI thread.
        Purge_this$0.postInvalidate();
    }

    @Override
    public void onSizeChanged(int Purge_w, int Purge_h, int Purge_oldW, int Purge_oldH) {
        RectF Purge_src = new RectF();
        this.hexagonPath.computeBounds(Purge_src, true);
        float Purge_width = (float)Purge_w;
        float Purge_height = (float)Purge_h;
        RectF Purge_dst = new RectF(1.0F, 1.0F, Purge_width - 1.0F, Purge_height - 1.0F);
        Matrix Purge_matrix = new Matrix();
        Purge_matrix.setRectToRect(Purge_src, Purge_dst, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(Purge_matrix, this.outerPath);
        // The second fit insets by dpToPx(8.3F) on each side, so the ring is about that wide where
        // the outline meets the target bounds; setRectToRect replaces the matrix's earlier
        // contents, so the reuse is harmless.
        Purge_matrix.setRectToRect(Purge_src, new RectF(CollectionUtils.dpToPx(8.3F), CollectionUtils.dpToPx(8.3F), Purge_width - CollectionUtils.dpToPx(8.3F), Purge_height - CollectionUtils.dpToPx(8.3F)), Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(Purge_matrix, this.innerPath);
        this.gradientCenterX = Purge_width / 2.0F;
        this.gradientCenterY = Purge_height / 10.0F;
        this.gradientRadius = Purge_w * 9 / 10.0F;
        // Unlike the background view, every resize rebuilds the shader from hasJunkColors,
        // replacing any no-junk or blended gradient set before.
        this.gradientShader = new RadialGradient(this.gradientCenterX, this.gradientCenterY, this.gradientRadius, this.hasJunkColors, this.colorPositions, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(Canvas Purge_canvas) {
        Preconditions.checkParameterIsNotNull(Purge_canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint Purge_paint = this.outerPaint;
        Shader Purge_shader = this.gradientShader;
        // Both paints take the current shader on each frame, because the callbacks replace
        // gradientShader with a new object instead of updating it.
        if (Purge_shader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Purge_paint.setShader(Purge_shader);
        Purge_paint = this.innerPaint;
        Purge_shader = this.gradientShader;
        if (Purge_shader == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Purge_paint.setShader(Purge_shader);
        Purge_canvas.drawPath(this.outerPath, this.outerPaint);
        if (this.shouldDrawMask) {
            // 31 is Canvas.ALL_SAVE_FLAG; the offscreen layer keeps DST_IN to the scan pixels
            // instead of erasing the gradient already drawn, and scanPaint's alpha applies when
            // the layer is restored.
            int Purge_saveCount = Purge_canvas.saveLayer(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight(), this.scanPaint, 31);
            Purge_canvas.drawPath(this.outerPath, this.scanPaint);
            // Rotating after the scan path is drawn turns only the mask; for example a
            // 300-pixel-wide view and a 400-pixel-wide mask give left = -50, which centers the
            // bitmap on the pivot.
            Purge_canvas.rotate(this.rotationDegrees, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F);
            Bitmap Purge_mask = this.maskBitmap;
            float Purge_left = (float)(this.getWidth() - this.maskBitmap.getWidth()) / 2.0F;
            Purge_canvas.drawBitmap(Purge_mask, Purge_left, (float)(this.getHeight() - this.maskBitmap.getHeight()) / 2.0F, this.maskPaint);
            // Restoring composites the layer and also undoes the rotation before the inner path is
            // drawn.
            Purge_canvas.restoreToCount(Purge_saveCount);
        }

        // Drawn last with the same gradient, the inner hexagon covers the scan overlay everywhere
        // inside it.
        Purge_canvas.drawPath(this.innerPath, this.innerPaint);
    }

    // Animator update: blends every gradient color and the scan color toward their junk targets.
    public static final void onColorTransitionUpdate(int[] Purge_$colors, ArgbEvaluator Purge_$evaluator, HexagonInnerBorderView Purge_this$0, ValueAnimator Purge_it) {
        Preconditions.checkParameterIsNotNull(Purge_$colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_$evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All three stops blend by the same fraction, each from its no-junk to its has-junk color;
        // a null result from ArgbEvaluator throws.
        Object Purge_color = Purge_$evaluator.evaluate(Purge_it.getAnimatedFraction(), Purge_this$0.noJunkColor0, Purge_this$0.hasJunkColor0);
        if (Purge_color != null) {
            // The caller's array is written in place and needs three entries to match
            // colorPositions.
            Purge_$colors[0] = ((Integer)Purge_color).intValue();
            Purge_color = Purge_$evaluator.evaluate(Purge_it.getAnimatedFraction(), Purge_this$0.noJunkColor1, Purge_this$0.hasJunkColor1);
            if (Purge_color != null) {
                Purge_$colors[1] = ((Integer)Purge_color).intValue();
                Purge_color = Purge_$evaluator.evaluate(Purge_it.getAnimatedFraction(), Purge_this$0.noJunkColor2, Purge_this$0.hasJunkColor2);
                if (Purge_color != null) {
                    Purge_$colors[2] = ((Integer)Purge_color).intValue();
                    // No redraw is requested here; the new shader appears on the next draw of this
                    // view.
                    Purge_this$0.gradientShader = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_$colors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
                    Paint Purge_scanPaint = Purge_this$0.scanPaint;
                    // -1 has every bit set, so the scan color ends at opaque white; Paint.setColor
                    // also replaces the alpha, overriding any alpha from applyFadeAlpha until that
                    // runs again.
                    Object Purge_scanColor = Purge_$evaluator.evaluate(Purge_it.getAnimatedFraction(), Purge_this$0.scanStartColor, -1);
                    if (Purge_scanColor != null) {
                        Purge_scanPaint.setColor(((Integer)Purge_scanColor).intValue());
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                } else {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Switches the gradient between the junk and no-junk color sets.
    public static final void updateGradient(boolean Purge_hasJunk, HexagonInnerBorderView Purge_this$0) {
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RadialGradient Purge_gradient;
        // Builds a fresh gradient from the chosen set at the stored geometry; invalidate must run
        // on the UI thread, and the next onSizeChanged puts the has-junk set back.
        if (Purge_hasJunk) {
            Purge_gradient = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_this$0.hasJunkColors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
        } else {
            Purge_gradient = new RadialGradient(Purge_this$0.gradientCenterX, Purge_this$0.gradientCenterY, Purge_this$0.gradientRadius, Purge_this$0.borderColors, Purge_this$0.colorPositions, Shader.TileMode.CLAMP);
        }

        Purge_this$0.gradientShader = Purge_gradient;
        Purge_this$0.invalidate();
    }

    // Animator update: applies the animated alpha to the scan paint.
    public static final void applyFadeAlpha(HexagonInnerBorderView Purge_this$0, ValueAnimator Purge_it) {
        Preconditions.checkParameterIsNotNull(Purge_this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint Purge_scanPaint = Purge_this$0.scanPaint;
        // The animated value is cast to Integer, so the animator must produce ints, and
        // Paint.setAlpha expects 0 to 255; no redraw is requested here.
        Object Purge_alpha = Purge_it.getAnimatedValue();
        if (Purge_alpha != null) {
            Purge_scanPaint.setAlpha(((Integer)Purge_alpha).intValue());
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public HexagonInnerBorderView(Context Purge_context, AttributeSet Purge_attrs) {
        super(Purge_context, Purge_attrs, 0);
        Preconditions.checkParameterIsNotNull(Purge_context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(Purge_context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.noJunkColor0 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_0);
        this.noJunkColor1 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_1);
        this.noJunkColor2 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_2);
        this.hasJunkColor0 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_0);
        this.hasJunkColor1 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_1);
        this.hasJunkColor2 = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_2);
        this.scanStartColor = CollectionUtils.getColor(R.color.main_hexagon_scan_start_color);
        // Both sets come from the same six fields that onColorTransitionUpdate blends between, so
        // a finished blend matches updateGradient's sets.
        this.borderColors = new int[]{this.noJunkColor0, this.noJunkColor1, this.noJunkColor2};
        this.hasJunkColors = new int[]{this.hasJunkColor0, this.hasJunkColor1, this.hasJunkColor2};
        this.colorPositions = new float[]{0.0F, 0.3333333432674408F, 1.0F};
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the outer and scan paints stroke too and reach half a
        // pixel past their path edge.
        Paint Purge_outerPaint = new Paint(1);
        Purge_outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Purge_outerPaint.setStrokeWidth(1.0F);
        this.outerPaint = Purge_outerPaint;
        Paint Purge_innerPaint = new Paint(1);
        // FILL only, so the inner hexagon ends exactly on innerPath without a half-pixel stroke.
        Purge_innerPaint.setStyle(Paint.Style.FILL);
        Purge_innerPaint.setStrokeWidth(1.0F);
        this.innerPaint = Purge_innerPaint;
        Paint Purge_scanPaint = new Paint(1);
        Purge_scanPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Purge_scanPaint.setColor(this.scanStartColor);
        Purge_scanPaint.setStrokeWidth(1.0F);
        this.scanPaint = Purge_scanPaint;
        Paint Purge_maskPaint = new Paint();
        Purge_maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = Purge_maskPaint;
        this.hexagonPath = new Path();
        this.outerPath = new Path();
        this.innerPath = new Path();
        // The mask is drawn at its decoded pixel size, not scaled to the view.
        this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_main_circle_mask);
        this.rotateAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // hexagonPath must be filled before the first onSizeChanged computes its bounds.
        CollectionUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }
}
