/*
 * Wraps a FlashButton and a shadow view in a bottom bar that is either enabled or disabled. The
 * constructor inflates the layout into this frame, keeps the two child views and calls
 * refreshState, which styles the button from the positive flag. setPositive changes the flag and
 * restyles at once. Because positive starts false, a new layout shows the gray, unclickable button
 * with its shadow hidden.
 */
package com.oh.app.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BottomButtonLayout extends FrameLayout {
    public BottomButtonLayout(final Context context, final AttributeSet set) {
        super(context, set);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // attachToRoot is true, so the inflated children become children of this layout and
        // inflate returns this layout itself; the lookups below search under it.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        final View viewById = inflate.findViewById(R.id.flash_button);
        Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.setFlashButton((FlashButton)viewById);
        final View viewById2 = inflate.findViewById(R.id.button_shadow_view);
        Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = viewById2;
        this.refreshState();
    }
    public final void refreshState() {
        // Enabled means white text on green, clickable, shine started and shadow shown. startShine
        // returns early if the shine is already running, so repeated refreshes do not stack
        // animators.
        if (positive) {
            this.getFlashButton().setTextColor(ContextCompat.getColor(this.getContext(), R.color.white_color));
            this.getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            this.getFlashButton().setClickable(true);
            this.getFlashButton().startShine();
            View shadowView = this.shadowView;
            if (shadowView == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            shadowView.setVisibility(View.VISIBLE);
        }
        else {
            this.getFlashButton().setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_36_transparent));
            this.getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            this.getFlashButton().setClickable(false);
            // Clearing running hides the shine at the next draw; the animator itself is cancelled
            // by FlashButton's repeat listener when its current cycle ends, not here.
            this.getFlashButton().running = false;
            View shadowView2 = this.shadowView;
            if (shadowView2 == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            shadowView2.setVisibility(View.GONE);
        }
    }
    public final void setFlashButton(final FlashButton flashButton) {
        Preconditions.checkParameterIsNotNull(flashButton, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashButton = flashButton;
    }
    /**
     * Never returns null: an unset field ends in a throw, so callers may chain setters on the
     * result.
     */
    public final FlashButton getFlashButton() {
        final FlashButton flashButton = this.flashButton;
        if (flashButton == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return flashButton;
    }
    public final void setPositive(final boolean positive) {
        this.positive = positive;
        this.refreshState();
    }
    public boolean positive;
    public View shadowView;
    public FlashButton flashButton;
}
