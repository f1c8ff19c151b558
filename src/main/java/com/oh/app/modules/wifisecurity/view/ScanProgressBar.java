/*
 * Horizontal progress bar that fills its whole area with a translucent white background. A fully
 * opaque white bar is then drawn from the left edge to the current progress fraction of the width.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.accessibility.HashUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ScanProgressBar extends View {
    public final Paint backgroundPaint;
    public final Paint progressPaint;

    /**
     * A fraction of the width, where 0 draws no bar and 1 covers the full width.
     */
    public float progress;

    public final float getProgress() {
        return this.progress;
    }

    public ScanProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint it = HashUtils.newPaint(1);
        it.setColor(context.getResources().getColor(R.color.white_40_transparent));
        it.setStyle(Paint.Style.FILL);
        this.backgroundPaint = it;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint p = new Paint(1);
        p.setColor(context.getResources().getColor(R.color.white_100_transparent));
        p.setStyle(Paint.Style.FILL);
        this.progressPaint = p;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        // Bar width is width * progress, e.g. 0.25 on a 400 px view gives a 100 px bar.
        canvas.drawRect(0.0F, 0.0F, (float) getWidth() * this.progress, (float) getHeight(), this.progressPaint);
    }

    public final void setProgress(float value) {
        this.progress = value;
        // postInvalidate lets this setter be called from a non-UI thread as well as the main one.
        this.postInvalidate();
    }
}
