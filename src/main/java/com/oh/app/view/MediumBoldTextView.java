/*
 * A text view that draws its glyphs a little heavier than regular by filling each one and also
 * stroking its outline half a dp wide.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import nc.renaelcrepus.accessibility.CollectionUtils;

public final class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        getPaint().setStrokeWidth(CollectionUtils.dpToPx(0.5f)); // 加粗线条
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
