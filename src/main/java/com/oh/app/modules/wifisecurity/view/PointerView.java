/*
 * An AppCompatImageView that adds one constant field, defaultAlpha, set to 224 in the constructor,
 * and leaves image loading and drawing to the inherited view behaviour.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class PointerView extends AppCompatImageView {
    public final int defaultAlpha;

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.defaultAlpha = 224;
    }
}
