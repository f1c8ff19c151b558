/*
 * Draws a looping loading indicator: a hexagonal ring in a solid color with two opposite gradient
 * wedges sweeping around inside it. onSizeChanged renders three view-sized bitmaps: the colored
 * ring, an alpha mask of the same ring, and the pair of wedges. onDraw stacks them each frame,
 * rotating the wedges by rotationAngle and clipping them to the mask. A ValueAnimator, started
 * through the view's message queue, turns that angle once every 1200 ms and requests a redraw.
 * onDraw depends on onSizeChanged having filled the bitmaps first, since they stay null until
 * then.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import nc.renaelcrepus.accessibility.AnimatorUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class LoadingView extends View {

    public Bitmap shapeBitmap;
    public Bitmap maskBitmap;
    public Bitmap arcGradientBitmap;
    public float rotationAngle;
    public int shapeColor;
    public int arcStartColor;
    public int arcEndColor;
    public final Paint paint;
    public final PorterDuffXfermode xfermode;

    public final ValueAnimator spinAnimator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Built-in defaults; getColor below keeps each one unless the matching styled attribute is
        // set on the view.
        shapeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            shapeColor = typedArray.getColor(R.styleable.LoadingView_shape_color, shapeColor);
            arcStartColor = typedArray.getColor(R.styleable.LoadingView_arc_start_color, arcStartColor);
            arcEndColor = typedArray.getColor(R.styleable.LoadingView_arc_end_color, arcEndColor);
            // Recycling hands the TypedArray back to the shared pool, so it must not be read after
            // this call.
            typedArray.recycle();
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkExpressionNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        spinAnimator = animator;
        spinAnimator.setDuration(1200L);
        AnimatorUtils.configure(spinAnimator);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Each frame maps the 0..1 fraction to degrees, e.g. 0.25 gives 90, so one 1200 ms cycle
        // is one full turn; postInvalidate may be called from any thread.
        spinAnimator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            rotationAngle = (float) animatedValue * 360;
            postInvalidate();
        });

        // Going through post defers the start to the view's message queue instead of starting
        // inside the constructor.
        post(() -> {
            spinAnimator.start();
        });
    }

    // The spin pauses while the view is off the window and goes on when it comes back.
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resume acts only on a paused animator, so on the first attach the posted start is what
        // sets the spin going.
        spinAnimator.resume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinAnimator.pause();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null) {
            return;
        }
        // The ring is drawn straight onto the canvas; saveLayer then opens an offscreen buffer
        // where the mask sets alpha. The rotated wedges are drawn into it with SRC_IN, so they
        // keep only pixels where the mask is opaque. restoreToCount blends the result over the
        // ring.
        canvas.drawBitmap(shapeBitmap, 0f, 0f, null);
        int saveCount = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(maskBitmap, 0f, 0f, null);
        canvas.save();
        canvas.rotate(rotationAngle, (float) getWidth() / 2, (float) getHeight() / 2);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(arcGradientBitmap, 0f, 0f, paint);
        // Cleared at once so the shared paint carries SRC_IN into no other draw, including the
        // next frame's saveLayer.
        paint.setXfermode(null);
        canvas.restore();
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Coordinates sit in a 72x72 design box: a rounded outer hexagon, then a plain inner one.
        // EVEN_ODD turns the inner hexagon into a hole, leaving a ring.
        Path shapePath = new Path();
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        shapePath.moveTo(36.312f, 6.089f);
        shapePath.lineTo(61.630f, 20.706f);
        shapePath.cubicTo(61.835f, 20.825f, 61.962f, 21.043f, 61.962f, 21.280f);
        shapePath.lineTo(61.962f, 50.515f);
        shapePath.cubicTo(61.962f, 50.752f, 61.835f, 50.970f, 61.630f, 51.089f);
        shapePath.lineTo(36.312f, 65.706f);
        shapePath.cubicTo(36.107f, 65.825f, 35.855f, 65.825f, 35.650f, 65.706f);
        shapePath.lineTo(10.331f, 51.089f);
        shapePath.cubicTo(10.126f, 50.970f, 10.0f, 50.752f, 10.0f, 50.515f);
        shapePath.lineTo(10.0f, 21.280f);
        shapePath.cubicTo(10.0f, 21.043f, 10.126f, 20.825f, 10.331f, 20.706f);
        shapePath.lineTo(35.650f, 6.089f);
        shapePath.cubicTo(35.855f, 5.970f, 36.107f, 5.970f, 36.312f, 6.089f);
        shapePath.close();

        shapePath.moveTo(16.0f, 24.362f);
        shapePath.lineTo(16.0f, 47.433f);
        shapePath.lineTo(35.981f, 58.969f);
        shapePath.lineTo(55.962f, 47.433f);
        shapePath.lineTo(55.962f, 24.362f);
        shapePath.lineTo(35.981f, 12.826f);
        shapePath.lineTo(16.0f, 24.362f);
        shapePath.close();

        Matrix matrix = new Matrix();
        // Fits the 72 box to the shorter side and centers it; e.g. w=144, h=100 gives scale ≈1.389
        // and offset (22, 0).
        float scale = Math.min(w, h) / 72f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((float) w / 2 - scale * 72f / 2, (float) h / 2 - scale * 72f / 2);
        shapePath.transform(matrix);

        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        // With FILL_AND_STROKE, a 1 dp stroke widens the ring by half a dp on each edge.
        shapePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1f);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shapePaint.setColor(shapeColor);

        // Both w and h must be positive here, since createBitmap rejects a zero size.
        shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkExpressionNotNull(shapeBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new Canvas(shapeBitmap).drawPath(shapePath, shapePaint);

        shapePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // ALPHA_8 stores only alpha, so only the alpha of the paint color shapes the mask.
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Preconditions.checkExpressionNotNull(maskBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new Canvas(maskBitmap).drawPath(shapePath, shapePaint);

        // The rect is a square whose side equals the view diagonal, centered on the view. For
        // 300x400: diagonal 500, half-sizes 100 and 50, rect (-100,-50,400,450). Wedges cut from
        // it reach every corner at any rotation.
        float offset = (float) (Math.sqrt((double) h * h + w * w) / 2);
        float rectHalfWidth = offset - (float) w / 2;
        float rectHalfHeight = offset - (float) h / 2;
        RectF rectF = new RectF(-rectHalfWidth, -rectHalfHeight, (float) w + rectHalfWidth, (float) h + rectHalfHeight);
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The gradient runs from top center to right middle and clamps beyond those points. It
        // follows the canvas rotation, so the second wedge gets the same gradient turned 180
        // degrees.
        arcPaint.setShader(new LinearGradient((float) getWidth() / 2,
                0f,
                (float) getWidth(),
                (float) getHeight() / 2,
                arcStartColor,
                arcEndColor,
                Shader.TileMode.CLAMP));

        arcGradientBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkExpressionNotNull(arcGradientBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Canvas arcCanvas = new Canvas(arcGradientBitmap);
        // A pie wedge starting at twelve o'clock and sweeping 80 degrees clockwise, closed through
        // the center; the copy below faces it across the center.
        arcCanvas.drawArc(rectF, -90f, 80f, true, arcPaint);
        arcCanvas.save();
        arcCanvas.rotate(180f, (float) w / 2, (float) h / 2);
        arcCanvas.drawArc(rectF, -90f, 80f, true, arcPaint);
        arcCanvas.restore();
    }

}
