/*
 * Shows a check box image that toggles between a selected and an unselected drawable on click,
 * with the checked flag as its only state. setChecked keeps flag and image together. A caller's
 * click listener is wrapped so the toggle runs first and the listener sees the new state; if none
 * was set, onMeasure installs a listener that only toggles.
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

public final class CheckBoxLargeView extends AppCompatImageView
{
    public final void setChecked(final boolean checked) {
        this.checked = checked;
        this.setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }
    @Override
    public void onMeasure(final int n, final int n2) {
        super.onMeasure(n, n2);
        // Grows each measured side by 16dp and pads 8dp all round, so the extra space surrounds
        // the image as a larger touch area.
        this.setMeasuredDimension(this.getMeasuredWidth() + CollectionUtils.dpToPx(16), this.getMeasuredHeight() + CollectionUtils.dpToPx(16));
        this.setPadding(CollectionUtils.dpToPx(8), CollectionUtils.dpToPx(8), CollectionUtils.dpToPx(8), CollectionUtils.dpToPx(8));
        if (this.clickListener == null) {
            // super.setOnClickListener is used so this default handler is not recorded in
            // clickListener; it is reinstalled on each measure until a caller sets one.
            super.setOnClickListener(v -> onDefaultClick(CheckBoxLargeView.this, v));
        }
    }
    @Override
    public void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // A null listener still yields a wrapper that toggles, so the view keeps working as a
        // check box.
        super.setOnClickListener(v -> onCheckClick(CheckBoxLargeView.this, clickListener, v));
    }

    public static final void onCheckClick(final CheckBoxLargeView checkBoxLargeView, final View.OnClickListener clickListener, final View v) {
        Preconditions.checkParameterIsNotNull(checkBoxLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
    public static final void onDefaultClick(final CheckBoxLargeView checkBoxLargeView, final View view) {
        Preconditions.checkParameterIsNotNull(checkBoxLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkBoxLargeView.setChecked(!checkBoxLargeView.checked);
    }

    public CheckBoxLargeView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.setImageResource(R.drawable.svg_check_box_unselected);
    }
    public boolean checked;
    public View.OnClickListener clickListener;
}
