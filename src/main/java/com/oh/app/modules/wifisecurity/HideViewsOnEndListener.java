/*
 * Animator listener that hides an image view and a text view once the animation it is attached to
 * ends. Start, cancel and repeat only check that their argument is not null.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class HideViewsOnEndListener implements Animator.AnimatorListener {
    /**
     * The pair being faded out. In WifiSecurityScanActivity this is the scan item that is giving
     * way to the next one.
     */
    public final AppCompatImageView imageView;
    public final TextView textView;

    public HideViewsOnEndListener(AppCompatImageView imageView2, TextView textView2) {
        this.imageView = imageView2;
        this.textView = textView2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Visibility 8 is View.GONE, so the outgoing pair also gives up its layout space once the
        // swap is over.
        this.imageView.setVisibility(8);
        this.textView.setVisibility(8);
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
