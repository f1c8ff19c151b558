/*
 * A text view that reads a typeface name from an XML attribute, looks it up in a shared cache and
 * applies the result. The default typeface stays in the layout editor preview, without attributes,
 * when the attribute is missing or when the cache returns null.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;
import nc.renaelcrepus.accessibility.TypefaceCache;

public final class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
       new LinkedHashMap();
        if (!this.isInEditMode() && attrs != null) {
            String typefaceName;
            Typeface typeface;
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            typefaceName = array.getString(R.styleable.TypefaceTextView_typeface_name);
            // The array is recycled right after the one string is read, before the cache lookup.
            array.recycle();
            if (typefaceName != null) {
                // The cache key is a fixed prefix joined to the attribute value, so callers pass
                // the bare name in XML.
                typeface = TypefaceCache.INSTANCE.getTypeface(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), typefaceName));
                if (typeface != null) {
                    this.setTypeface(typeface);
                }
            }
        }

    }
}
