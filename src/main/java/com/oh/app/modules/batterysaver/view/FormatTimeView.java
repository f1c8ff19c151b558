/*
 * Inflates a layout with hour and minute labels and shows a total count of minutes as hours and
 * minutes. setMinute stores the raw total and splits it with division and remainder by 60. Values
 * above 9 are written directly, and smaller ones go through a format pattern.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {

    public View contentView;

    public int minute;

    public FormatTimeView(Context context,  AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();

        // With attachToRoot set to true, inflate returns this view, so contentView is the layout
        // itself and the labels are looked up under it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view, this, true);
        Preconditions.checkExpressionNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentView = inflate;
    }

    public final void setMinute(int i) {
        this.minute = i;
        // For example, 125 splits into 2 hours and 5 minutes. Hours are not wrapped at 24, so 1500
        // shows as 25 hours. A negative input gives a negative remainder, which takes the format
        // branch.
        int i2 = i % 60;
        int i3 = i / 60;
        ((TypefaceTextView) this.contentView.findViewById(R.id.hourLabel)).setText(i3 > 9 ? String.valueOf(i3) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(i3)));
        ((TypefaceTextView) this.contentView.findViewById(R.id.minuteLabel)).setText(i2 > 9 ? String.valueOf(i2) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(i2)));
    }

    public final int getMinute() {
        return this.minute;
    }
}
