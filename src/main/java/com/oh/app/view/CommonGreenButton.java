/*
 * Styles a text view as a green button. Its text paint both fills and strokes each glyph with a
 * 0.5dp antialiased line, drawing the letters slightly heavier than the plain font, and the
 * background is the green button drawable. All styling happens once in the constructor.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CommonGreenButton extends AppCompatTextView {
    public CommonGreenButton(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.getPaint().setStrokeWidth(CollectionUtils.dpToPx(0.5f));
        this.getPaint().setAntiAlias(true);
        this.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        this.setBackgroundResource(R.drawable.primary_button_green);
    }
}
