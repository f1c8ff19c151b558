/*
 * Draws a circular scan badge: a filled disc with a white rim, a cog outline fitted inside it, a
 * gradient ring and a glow disc whose radii follow buttonScale, and, while scanning is true, a
 * sweep-gradient band turned by rotationAngle. The constructor resolves colors, builds the cog
 * path in design units, and sets up the paints and a repeating 0–360 animator. onSizeChanged then
 * derives every radius from the view width, fits the path to the view and attaches the shaders, so
 * onDraw depends on it having run; before that the radii are 0 and the path is unscaled. The
 * animator's listener writes rotationAngle and invalidates, while setButtonScale only stores its
 * value and leaves the redraw to the caller.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.BezierMath;
import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class InnerScanBgView extends View {
    /**
     * Multiplier on the inner ring and glow disc radii in onDraw; starts at 1 and is written from
     * outside, for example by InnerScanView's press animation.
     */
    public float buttonScale;
    /**
     * Center of both radial gradients, not of the drawn circles: half the width across and a tenth
     * of the height down.
     */
    public float centerX;
    public float centerY;
    /**
     * Set to (width − 8) / 2 so the 8-px rim stroke, centered on this radius, reaches exactly to
     * the view edge.
     */
    public float circleRadius;
    public Paint cogPaint;
    public final int cogColor;
    public Paint fillPaint;
    /**
     * 0.9 × width; for a 400-px view this is 360 px, so with the stops below the middle color sits
     * 120 px from the gradient center.
     */
    public float gradientRadius;
    /**
     * Shared by both radial gradients; the three entries pair with the three colors in each color
     * array, since RadialGradient needs arrays of equal length.
     */
    public final float[] gradientStops;
    /**
     * Holds the cog outline; onSizeChanged transforms it in place, so its coordinates are design
     * units only until the first size change.
     */
    public Path hexagonPath;
    public float innerRingRadius;
    public final int junkBgColorEnd;
    public final int junkBgColorMid;
    public final int junkBgColorStart;
    public final int noGarbageColor;
    public final int[] noJunkGlowColors;
    public final int noJunkBgColorEnd;
    public final int noJunkBgColorMid;
    public final int noJunkBgColorStart;
    public RadialGradient noJunkGlowGradient;
    public float outerRingRadius;
    public Paint outerGlowPaint;
    public Paint ringPaint;
    /**
     * Starts false; when true, onDraw rotates the canvas and draws the scan band after everything
     * else.
     */
    public boolean scanning;
    public Paint scanPaint;
    public final int scanStartColor;
    /**
     * End color of the sweep gradient; it is read only when that gradient is first built in
     * onSizeChanged.
     */
    public int sweepColor;
    public SweepGradient sweepGradient;
    public Paint strokePaint;
    /**
     * Drives rotationAngle through onRotationUpdate; it is set up here, but starting and
     * cancelling it is left to callers.
     */
    public ValueAnimator scanAnimator;
    /**
     * Degrees in the range 0 to 360, written each frame by onRotationUpdate and used as the canvas
     * rotation for the scan band.
     */
    public float rotationAngle;
    public RadialGradient whiteGlowGradient;
    public final int[] whiteGlowColors;

    public InnerScanBgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
        this.noJunkBgColorStart = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_0);
        this.noJunkBgColorMid = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_1);
        this.noJunkBgColorEnd = CollectionUtils.getColor(R.color.main_inner_border_hexagon_no_junk_background_2);
        this.junkBgColorStart = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_0);
        this.junkBgColorMid = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_1);
        this.junkBgColorEnd = CollectionUtils.getColor(R.color.main_inner_border_hexagon_has_junk_background_2);
        this.whiteGlowColors = new int[]{CollectionUtils.getColor(R.color.white_92_transparent), CollectionUtils.getColor(R.color.white_95_transparent), CollectionUtils.getColor(R.color.main_inner_hexagon_no_junk_background)};
        CollectionUtils.getColor(R.color.white_92_transparent);
        CollectionUtils.getColor(R.color.white_95_transparent);
        CollectionUtils.getColor(R.color.main_inner_hexagon_has_junk_background);
        this.noJunkGlowColors = new int[]{this.noJunkBgColorStart, this.noJunkBgColorMid, this.noJunkBgColorEnd};
        // The middle stop is 1/3 as a float, so the second color of each radial gradient sits a
        // third of the way out along gradientRadius.
        this.gradientStops = new float[]{0.0f, 0.33333334f, 1.0f};
        this.scanStartColor = CollectionUtils.getColor(R.color.main_scan_no_junk_start_color);
        CollectionUtils.getColor(R.color.main_scan_has_junk_start_color);
        this.noGarbageColor = CollectionUtils.getColor(R.color.main_no_garbage_color_dark);
        CollectionUtils.getColor(R.color.main_has_garbage_color_dark);
        this.sweepColor = this.scanStartColor;
        this.cogColor = CollectionUtils.getColor(R.color.cog_no_junk_color);
        CollectionUtils.getColor(R.color.cog_has_junk_color);
        this.fillPaint = new Paint();
        this.strokePaint = new Paint();
        this.cogPaint = new Paint();
        // Cog outline in design units; scaled to the view in onSizeChanged.
        Path path = new Path();
        path.moveTo(474.7f, 460.3f);
        path.lineTo(590.1f, 588.5f);
        path.lineTo(558.4f, 617.1f);
        path.lineTo(445.7f, 491.8f);
        path.lineTo(524.6f, 640.2f);
        path.lineTo(486.9f, 660.2f);
        path.lineTo(407.9f, 511.5f);
        path.lineTo(448.6f, 674.7f);
        path.lineTo(407.2f, 685.0f);
        path.lineTo(366.5f, 521.7f);
        path.lineTo(366.5f, 689.9f);
        path.lineTo(323.8f, 689.9f);
        path.lineTo(323.8f, 521.7f);
        path.lineTo(283.1f, 685.0f);
        path.lineTo(241.7f, 674.7f);
        path.lineTo(282.4f, 511.5f);
        path.lineTo(203.4f, 660.2f);
        path.lineTo(165.7f, 640.2f);
        path.lineTo(244.6f, 491.8f);
        path.lineTo(131.6f, 617.1f);
        path.lineTo(99.9f, 588.5f);
        path.lineTo(215.3f, 460.3f);
        path.lineTo(246.3f, 488.2f);
        path.lineTo(246.4f, 487.9f);
        path.lineTo(283.2f, 507.5f);
        path.lineTo(283.2f, 507.4f);
        path.lineTo(323.8f, 517.5f);
        path.lineTo(366.1f, 517.5f);
        path.lineTo(406.7f, 507.4f);
        path.lineTo(406.7f, 507.5f);
        path.lineTo(443.5f, 487.9f);
        path.lineTo(443.6f, 488.2f);
        path.lineTo(474.7f, 460.3f);
        path.close();
        path.moveTo(616.3f, 131.1f);
        path.lineTo(640.8f, 166.1f);
        path.lineTo(502.8f, 262.7f);
        path.lineTo(659.7f, 202.5f);
        path.lineTo(675.0f, 242.4f);
        path.lineTo(517.8f, 302.7f);
        path.lineTo(684.7f, 282.2f);
        path.lineTo(689.9f, 324.6f);
        path.lineTo(523.0f, 345.0f);
        path.lineTo(690.0f, 365.5f);
        path.lineTo(684.8f, 407.9f);
        path.lineTo(517.9f, 387.4f);
        path.lineTo(675.0f, 447.7f);
        path.lineTo(659.7f, 487.6f);
        path.lineTo(502.8f, 427.4f);
        path.lineTo(640.8f, 524.0f);
        path.lineTo(616.3f, 559.0f);
        path.lineTo(475.0f, 460.0f);
        path.lineTo(498.9f, 425.8f);
        path.lineTo(498.7f, 425.7f);
        path.lineTo(513.6f, 386.8f);
        path.lineTo(513.6f, 386.8f);
        path.lineTo(518.7f, 344.9f);
        path.lineTo(513.6f, 303.0f);
        path.lineTo(513.6f, 303.0f);
        path.lineTo(498.7f, 264.1f);
        path.lineTo(498.9f, 264.0f);
        path.lineTo(475.0f, 230.0f);
        path.lineTo(616.3f, 131.1f);
        path.close();
        path.moveTo(73.7f, 131.1f);
        path.lineTo(215.0f, 230.0f);
        path.lineTo(191.1f, 264.2f);
        path.lineTo(191.3f, 264.3f);
        path.lineTo(176.4f, 303.2f);
        path.lineTo(176.4f, 303.2f);
        path.lineTo(171.3f, 345.1f);
        path.lineTo(176.4f, 387.0f);
        path.lineTo(176.4f, 387.0f);
        path.lineTo(191.3f, 425.9f);
        path.lineTo(191.1f, 426.0f);
        path.lineTo(215.0f, 460.0f);
        path.lineTo(73.7f, 558.9f);
        path.lineTo(49.2f, 523.9f);
        path.lineTo(187.2f, 427.3f);
        path.lineTo(30.3f, 487.6f);
        path.lineTo(15.0f, 447.7f);
        path.lineTo(172.2f, 387.4f);
        path.lineTo(5.2f, 407.9f);
        path.lineTo(0.0f, 365.5f);
        path.lineTo(167.0f, 345.0f);
        path.lineTo(0.0f, 324.5f);
        path.lineTo(5.2f, 282.1f);
        path.lineTo(172.1f, 302.6f);
        path.lineTo(15.0f, 242.3f);
        path.lineTo(30.3f, 202.4f);
        path.lineTo(187.2f, 262.6f);
        path.lineTo(49.2f, 166.0f);
        path.lineTo(73.7f, 131.1f);
        path.close();
        path.moveTo(283.2f, 182.6f);
        path.lineTo(283.2f, 182.5f);
        path.lineTo(246.4f, 202.1f);
        path.lineTo(246.3f, 201.8f);
        path.lineTo(215.3f, 229.7f);
        path.lineTo(99.9f, 101.5f);
        path.lineTo(131.6f, 72.9f);
        path.lineTo(244.3f, 198.1f);
        path.lineTo(165.4f, 49.8f);
        path.lineTo(203.1f, 29.8f);
        path.lineTo(282.1f, 178.5f);
        path.lineTo(241.5f, 15.2f);
        path.lineTo(282.9f, 4.9f);
        path.lineTo(323.6f, 168.2f);
        path.lineTo(323.6f, 0.0f);
        path.lineTo(366.3f, 0.0f);
        path.lineTo(366.3f, 168.2f);
        path.lineTo(407.1f, 4.9f);
        path.lineTo(448.5f, 15.2f);
        path.lineTo(407.8f, 178.4f);
        path.lineTo(486.8f, 29.7f);
        path.lineTo(524.5f, 49.7f);
        path.lineTo(445.6f, 198.1f);
        path.lineTo(558.4f, 72.9f);
        path.lineTo(590.1f, 101.5f);
        path.lineTo(474.7f, 229.7f);
        path.lineTo(443.7f, 201.8f);
        path.lineTo(443.6f, 202.1f);
        path.lineTo(406.8f, 182.5f);
        path.lineTo(406.8f, 182.6f);
        path.lineTo(366.2f, 172.5f);
        path.lineTo(323.9f, 172.5f);
        path.lineTo(283.2f, 182.6f);
        path.close();
        this.hexagonPath = path;
        this.scanPaint = new Paint();
        this.outerGlowPaint = new Paint();
        this.ringPaint = new Paint();
        this.buttonScale = 1.0f;
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(8.0f);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.strokePaint.setColor(-1);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(this.noGarbageColor);
        this.cogPaint.setAntiAlias(true);
        this.cogPaint.setColor(this.cogColor);
        this.scanPaint.setAntiAlias(true);
        this.scanPaint.setStyle(Paint.Style.STROKE);
        // An 80-px band: onDraw puts its center line at circleRadius − 48, so its outer edge sits
        // at circleRadius − 8, 4 px inside the rim's inner edge.
        this.scanPaint.setStrokeWidth(80.0f);
        // One animation cycle covers a full turn in degrees.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 360.0f);
        Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanAnimator = ofFloat;
        // -1 is ValueAnimator.INFINITE, so the rotation repeats until it is cancelled.
        ofFloat.setRepeatCount(-1);
        BezierMath.configure(this.scanAnimator);
        // One full turn every 1200 ms.
        this.scanAnimator.setDuration(1200L);
        this.scanAnimator.addUpdateListener(animation -> onRotationUpdate(this, animation));
        this.outerGlowPaint.setAntiAlias(true);
        // With FILL_AND_STROKE and a 1-px stroke, the glow fills the whole disc and reaches half a
        // pixel past outerRingRadius.
        this.outerGlowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.outerGlowPaint.setStrokeWidth(1.0f);
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(8.0f);
    }

    /**
     * Update callback that copies an animator's value into the scan paint's alpha. The cast
     * expects an Integer-valued animator, in the 0–255 range that Paint.setAlpha uses, and a null
     * value throws NullPointerException instead of falling back to a default. It does not
     * invalidate, so the new alpha appears on the next redraw, such as the one the rotation
     * listener requests.
     */
    public static final void onAlphaUpdate(InnerScanBgView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = view.scanPaint;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            paint.setAlpha(((Integer) animatedValue).intValue());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs on every scanAnimator frame: stores the float angle and invalidates, so onDraw redraws
     * the band at the new rotation.
     */
    public static final void onRotationUpdate(InnerScanBgView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            view.rotationAngle = ((Float) animatedValue).floatValue();
            view.invalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final float getButtonScale() {
        return this.buttonScale;
    }

    /**
     * Shapes are painted back to front: disc, white rim, cog, gradient ring, glow disc, then the
     * scan band. Both center coordinates come from getWidth(), so every circle is centered at
     * (width/2, width/2).
     */
    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f, this.circleRadius, this.fillPaint);
        }
        if (canvas != null) {
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f, this.circleRadius, this.strokePaint);
        }
        if (canvas != null) {
            canvas.drawPath(this.hexagonPath, this.cogPaint);
        }
        if (canvas != null) {
            // The ring follows buttonScale: with a 400-px view, innerRingRadius is 100, and at
            // scale 0.94 the 8-px stroke is centered at 94 px.
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f, this.innerRingRadius * this.buttonScale, this.ringPaint);
        }
        if (canvas != null) {
            // Drawn after the ring with a radius 4 px smaller. At 400 px, the disc fills out to 96
            // while the ring's 8-px stroke centered at 100 spans 96 to 104, so the disc fills the
            // ring's inside edge to edge.
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f, this.outerRingRadius * this.buttonScale, this.outerGlowPaint);
        }
        if (this.scanning) {
            if (canvas != null) {
                // The rotation comes after all other shapes, so only the scan band turns, and the
                // sweep gradient turns with it.
                canvas.rotate(this.rotationAngle, ((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f);
            }
            if (canvas != null) {
                // Radius circleRadius − 40 − 4 − 4; with a 400-px view this is 196 − 48 = 148, and
                // the 80-px stroke covers 108 to 188 px.
                canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getWidth()) / 2.0f, (this.circleRadius - 40.0f) - 4.0f - 4.0f, this.scanPaint);
            }
        }
    }

    /**
     * Does not invalidate; the caller must request a redraw, as InnerScanView's update callback
     * does.
     */
    public final void setButtonScale(float f) {
        this.buttonScale = f;
    }

    @Override // android.view.View
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // i and i2 are the new width and height; f is half the width and serves as the center of
        // the circle geometry.
        float f = ((float) i) / 2.0f;
        this.centerX = f;
        this.centerY = ((float) i2) / 10.0f;
        this.gradientRadius = (((float) (i * 9)) / 10.0f) * 1.0f;
        // For a 400-px view: (400 − 8) / 2 = 196, so the rim stroke spans 192 to 200.
        this.circleRadius = (((float) i) - 8.0f) / 2.0f;
        Matrix matrix = new Matrix();
        RectF rectF = new RectF();
        // Target box inset 16 px on every side: left and top at 16, right at width − 16 and bottom
        // at height − 16.
        RectF rectF2 = new RectF(16.0f, 16.0f, ((float) i) - 8.0f - 8.0f, ((float) i2) - 8.0f - 8.0f);
        this.hexagonPath.computeBounds(rectF, true);
        // CENTER keeps the cog's aspect ratio and centers it in the target box along the axis with
        // room to spare.
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        // Bounds are recomputed from the path each time, so a later size change refits the already
        // transformed path into the new box.
        this.hexagonPath.transform(matrix, this.hexagonPath);
        // The gradients are built only on the first size change, so they keep the geometry and
        // colors from that call.
        if (this.sweepGradient == null) {
            // The sweep runs from transparent (0) to sweepColor around (w/2, w/2), giving the
            // rotating band a fading tail.
            this.sweepGradient = new SweepGradient(f, f, 0, this.sweepColor);
        }
        this.scanPaint.setShader(this.sweepGradient);
        // With a 400-px view: 200 − 8 − 80 − 8 = 104, so outerRingRadius = 96 and innerRingRadius
        // = 100, which places the ring just inside the scan band's inner edge at 108.
        float f2 = (((f - 8.0f) - 80.0f) - 8.0f) * 1.0f;
        this.outerRingRadius = f2 - 8.0f;
        this.innerRingRadius = f2 - 4.0f;
        if (this.whiteGlowGradient == null) {
            RadialGradient radialGradient = new RadialGradient(this.centerX, this.centerY, this.gradientRadius, this.whiteGlowColors, this.gradientStops, Shader.TileMode.CLAMP);
            this.whiteGlowGradient = radialGradient;
            this.outerGlowPaint.setShader(radialGradient);
        }
        if (this.noJunkGlowGradient == null) {
            RadialGradient radialGradient2 = new RadialGradient(this.centerX, this.centerY, this.gradientRadius, this.noJunkGlowColors, this.gradientStops, Shader.TileMode.CLAMP);
            this.noJunkGlowGradient = radialGradient2;
            this.ringPaint.setShader(radialGradient2);
        }
        invalidate();
    }
}
