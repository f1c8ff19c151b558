/*
 * Animator listener that brings an incoming image view and text view into view when its animation
 * starts. It puts them in an invisible, right-shifted starting pose, and the update callback of
 * the same animator then fades and slides them in.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ShowViewsOnStartListener implements Animator.AnimatorListener {
    /**
     * The incoming pair. It is passed as the second pair to createItemFadeAnimator.
     */
    public final AppCompatImageView imageView;
    public final TextView textView;

    public ShowViewsOnStartListener(AppCompatImageView imageView2, TextView textView2) {
        this.imageView = imageView2;
        this.textView = textView2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Visibility 0 is View.VISIBLE. Alpha is set to 0 so the views become visible without
        // showing before the first update frame raises it.
        this.imageView.setVisibility(0);
        this.textView.setVisibility(0);
        this.imageView.setAlpha(0.0f);
        this.textView.setAlpha(0.0f);
        // A shift of 80% of the width matches where updateItemFade starts the slide, (1 - 0) *
        // width * 0.8, so there is no jump; a 100 px wide image starts 80 px to the right. Only
        // the image is shifted; the text fades in place.
        this.imageView.setTranslationX(((float) this.imageView.getWidth()) * 0.8f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
