/*
 * Listener attached by createIconAnimator to each icon flight. When the delayed animation actually
 * starts, it sets the icon's ImageView visible. The other callbacks do nothing.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.widget.ImageView;

import nc.renaelcrepus.accessibility.StringDecoder;

public final class ShowViewOnStartListener implements Animator.AnimatorListener {

    public final ImageView view;

    public ShowViewOnStartListener(ImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // 0 is View.VISIBLE.
        view.setVisibility(0);
    }
}
