/*
 * A text view that swaps its typeface for one created from a family name in the normal style,
 * after checking that the context is not null.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
       new LinkedHashMap();

        // Style 0 is Typeface.NORMAL, so only the family changes, and because this runs after
        // super it replaces any typeface the XML attributes applied.
        this.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    }
}
