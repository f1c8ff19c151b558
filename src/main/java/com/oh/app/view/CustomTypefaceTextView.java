/*
 * Draws a text view's text itself with a separate paint and an optional custom typeface, sized
 * tightly to the glyph bounds. The constructor picks the typeface. onMeasure and onDraw both call
 * measureTextBounds, which sets textPaint's size and fills textBounds for the current text. onDraw
 * does not call super, so the TextView's own text drawing, padding and gravity do not apply.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.TypefaceCache;

public final class CustomTypefaceTextView extends AppCompatTextView {
    public CustomTypefaceTextView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        this.typeface = this.getTypeface();
        // Skipped in the layout preview and when no attributes are given; the typeface then stays
        // the TextView's current one, which is also kept if the name is missing or the cache has
        // no match for the key built from it.
        if (!this.isInEditMode() && set != null) {
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.TypefaceTextView);
            final String String = obtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            obtainStyledAttributes.recycle();
            Typeface typeface;
            if (String != null && (typeface = TypefaceCache.INSTANCE.getTypeface(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), String))) != null) {
                this.typeface = typeface;
            }
        }
    }

    // measureTextBounds 是测量String的绘制出来的大小
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureTextBounds();
        final Rect textBounds = this.textBounds;
        // Height counts the glyphs' rise above the baseline plus 8px, so bounds with top -40 and
        // width 100 measure 130 by 48.
        this.setMeasuredDimension(textBounds.width() + 30, 8 + -textBounds.top);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String measureTextBounds = this.measureTextBounds();
        final Rect textBounds = this.textBounds;
        final int bottom = textBounds.bottom;
        final Rect textBounds2 = this.textBounds;
        // Shifting the bounds to start at 0,0 makes the x argument 0 and the y argument the old
        // -top: top -40 and bottom 10 become 0..50, so y = 50 - 10 = 40 and the tallest glyph
        // touches the view's top.
        textBounds2.offset(-textBounds2.left, -textBounds2.top);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.getCurrentTextColor());
        final Paint textPaint = this.textPaint;
        final Typeface typeface = this.typeface;
        if (typeface == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textPaint.setTypeface(typeface);
        canvas.drawText(measureTextBounds, -this.textBounds.left, (float)(this.textBounds.bottom - bottom), this.textPaint);
    }
    public final String measureTextBounds() {
        final String string = this.getText().toString();
        final int length = string.length();
        this.textPaint.setTextSize(this.getTextSize());
        this.textPaint.getTextBounds(string, 0, length, this.textBounds);
        if (length == 0) {
            // Forces zero width for empty text, so onMeasure gives only the 30px margin as width.
            this.textBounds.right = this.textBounds.left;
        }
        return string;
    }
    public final Rect textBounds;
    public final Paint textPaint;
    public Typeface typeface;
}
