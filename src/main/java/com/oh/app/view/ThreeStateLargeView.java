/*
 * A checkbox-style image view with selected, unselected and half-selected states, each drawn by
 * its own drawable and padded 8dp on every side. A click toggles the state. If a caller has set a
 * listener, its wrapper toggles and then forwards the click. Otherwise onMeasure installs a
 * wrapper that only toggles. setState keeps the field and the drawable in step.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.CollectionUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ThreeStateLargeView extends AppCompatImageView {
    /**
     * Holds one of the three constants below, and any other value is drawn as unselected and
     * toggles to unselected.
     */
    public int state;
    private static final int SELECTED = 0;
    private static final int UNSELECTED = 1;
    private static final int HALF_SELECTED = 2;
    /**
     * The caller's listener, kept so that onMeasure can tell a caller listener is present and does
     * not install its toggle-only default.
     */
    public View.OnClickListener clickListener;

    public static final void handleDefaultClick(ThreeStateLargeView view, View it) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.toggle();
    }

    public ThreeStateLargeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
       new LinkedHashMap();
        this.state = UNSELECTED;
        // Going through setState instead of only assigning the field also loads the unselected
        // drawable, so the view has an image before its first layout.
        this.setState(UNSELECTED);


    }

    public final int getState() {
        return this.state;
    }

    public static final void toggleAndNotify(ThreeStateLargeView view, View.OnClickListener listener,
                                              View it) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.toggle();
        if (listener != null) {
            listener.onClick(it);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The 16dp added to each measured dimension matches the 8dp padding set on both sides on
        // the next line.
        this.setMeasuredDimension(this.getMeasuredWidth() + CollectionUtils.dp(16),
                this.getMeasuredHeight() + CollectionUtils.dp(16));
        this.setPadding(CollectionUtils.dp(8), CollectionUtils.dp(8), CollectionUtils.dp(8), CollectionUtils.dp(8));
        // The toggle-only default is installed through super on each measure pass while no caller
        // listener is stored, so clickListener stays null.
        if (this.clickListener == null) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleDefaultClick(ThreeStateLargeView.this, view);
                }
            });
        }

    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Storing the listener stops onMeasure from replacing this wrapper, and because the
        // wrapper toggles before notifying, the listener sees the new state through getState.
        this.clickListener = listener;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAndNotify(ThreeStateLargeView.this, listener, view);
            }
        });
    }

    public final void setState(int value) {
        this.state = value;
        switch (value) {
            case SELECTED:
                this.setImageResource(R.drawable.svg_check_box_selected);
                break;
            case HALF_SELECTED:
                this.setImageResource(R.drawable.svg_check_box_middle);
                break;
            default:
                this.setImageResource(R.drawable.svg_check_box_unselected);
        }

    }

    public final void toggle() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), this.state);
        int state = this.state;
        // Half-selected resolves to selected, so two clicks starting from half-selected end at
        // unselected, not back at half-selected.
        switch (state) {
            case UNSELECTED:
            case HALF_SELECTED:
                this.setState(SELECTED);
                break;
            default:
                this.setState(UNSELECTED);
        }

    }

}
