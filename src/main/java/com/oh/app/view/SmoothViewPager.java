/*
 * A view pager whose one-argument setCurrentItem switches pages without the scroll animation.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class SmoothViewPager extends ViewPager {

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
       new LinkedHashMap();
    }


    /**
     * Only this overload is overridden, so callers who want the animation can still call
     * setCurrentItem(pos, true) directly.
     */
    @Override
    public void setCurrentItem(int pos) {
        // jump to the page without smooth scrolling
        super.setCurrentItem(pos, false);
    }
}
