/*
 * Draws a small hexagon badge with a check mark: a translucent filled hexagon, a white outline cut
 * by a mask bitmap, and a white check scaled about the centre by the public scale field. The
 * constructor loads the hexagon outline into hexagonPath. onSizeChanged fits that outline into the
 * view with a 10.43 dp inset, stores the result in fittedHexagonPath and rebuilds checkPath from
 * fractions of the view size. onDraw only draws these prepared paths.
 */
package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.AppDataLoader;
import nc.renaelcrepus.accessibility.ObjectFactory;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class DoneHexagonSmallView extends View {
    public final Paint strokePaint;
    public final Paint checkPaint;
    public final Paint fillPaint;
    public final Paint maskPaint;
    /**
     * Outline in its source coordinates as loaded in the constructor; it is never drawn directly.
     */
    public final Path hexagonPath;
    /**
     * hexagonPath mapped into the current view bounds; rebuilt on every size change.
     */
    public final Path fittedHexagonPath;
    public final Path checkPath;
    public final Bitmap maskBitmap;
    /**
     * Factor applied to the check mark about the view centre in onDraw; 1.0 draws it at full size.
     */
    public float scale;

    public DoneHexagonSmallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        {
            Paint paint = ObjectFactory.newPaint(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            // A 3.5 dp outline; the fill paint uses the same width, so its stroked edge lines up
            // with the outline.
            paint.setStrokeWidth(AppDataLoader.toDp(3.5F));
            this.strokePaint = paint;
        }

        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(AppDataLoader.toPx(5));
            this.checkPaint = paint;
        }

        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(AppDataLoader.getColor(R.color.white_20_transparent));
            paint.setStrokeWidth(AppDataLoader.toDp(3.5F));
            this.fillPaint = paint;
        }

        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the layer's existing pixels only where the mask bitmap is opaque,
            // scaled by its alpha, so it trims the outline.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            this.maskPaint = paint;
        }

        this.hexagonPath = new Path();
        this.fittedHexagonPath = new Path();
        this.checkPath = new Path();
        this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        this.scale = 1.0F;

        AppDataLoader.loadPath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.fittedHexagonPath, this.fillPaint);
        // Stroke is drawn in its own layer and cut by the mask bitmap
        int layer = canvas.saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.strokePaint, 31);
        canvas.drawPath(this.fittedHexagonPath, this.strokePaint);
        // Centres the mask; for a 200 px view and a 160 px bitmap, left is (200 - 160) / 2 = 20.
        float left = (this.getWidth() - this.maskBitmap.getWidth()) / 2.0F;
        float top = (this.getHeight() - this.maskBitmap.getHeight()) / 2.0F;
        canvas.drawBitmap(this.maskBitmap, left, top, this.maskPaint);
        canvas.restoreToCount(layer);
        canvas.save();
        float scale = this.scale;
        // Scaling about the view centre keeps the check centred as it grows or shrinks.
        canvas.scale(scale, scale, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
        canvas.drawPath(this.checkPath, this.checkPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        RectF bounds = new RectF();
        this.hexagonPath.computeBounds(bounds, true);
        // Insets of 10.43 dp on every side leave room around the hexagon; CENTER keeps its aspect
        // ratio and centres it in the inset box.
        RectF target = new RectF(AppDataLoader.toDp(10.43F), AppDataLoader.toDp(10.43F), (float) width - AppDataLoader.toDp(10.43F), (float) height - AppDataLoader.toDp(10.43F));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.fittedHexagonPath);
        this.checkPath.reset();
        // The check comes from fractions of the view size; for a 200 x 200 view it runs from (65,
        // 102) to (90, 120) to (129, 76).
        this.checkPath.moveTo((float) this.getWidth() * 0.325F, (float) this.getHeight() * 0.51F);
        this.checkPath.lineTo((float) this.getWidth() * 0.45F, (float) this.getHeight() * 0.6F);
        this.checkPath.lineTo((float) this.getWidth() * 0.645F, (float) this.getHeight() * 0.38F);
    }
}
