/*
 * A checkbox-style image view that shows one of three states through drawables and has no click
 * handling of its own, so callers drive it through setState. An XML attribute, read once at
 * construction, picks a white variant of the unchecked drawable.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {

   public int state;

    /**
     * Defaults to false when the attribute is absent, and a later change only shows at the next
     * setState that lands on the unchecked drawable.
     */
    public boolean whiteUnchecked;
    private static final int SELECTED = 0;
    private static final int UNSELECTED = 1;
    private static final int HALF_SELECTED = 2;

    public ThreeStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
       new LinkedHashMap();
        this.state = UNSELECTED;
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.ThreeStateView);
        this.whiteUnchecked = array.getBoolean(R.styleable.ThreeStateView_is_white_unchecked,false);
        array.recycle();
        // setState is not called here, so the field is assigned directly and the matching
        // unchecked drawable is set by hand.
        this.setImageResource(whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected);
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
        switch (state) {
            case SELECTED:
                this.setImageResource(R.drawable.svg_check_box_selected);
                break;
            case HALF_SELECTED:
                this.setImageResource(R.drawable.svg_check_box_middle);
                break;
            // Any value other than selected or half-selected, including out-of-range ones, shows
            // the unchecked drawable in the variant that whiteUnchecked picks.
            default:
                this.setImageResource(whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected);
        }

    }

}
