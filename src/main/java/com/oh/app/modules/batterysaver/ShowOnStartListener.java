/*
 * Animator listener that makes its view visible when the listened animation starts; the other
 * callbacks only check that the animator argument is not null.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.view.View;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ShowOnStartListener implements Animator.AnimatorListener {
    /**
     * The view shown when the animation starts.
     */
    public final View view;

    public ShowOnStartListener(final View view) {
        super();
        this.view = view;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // 0 is View.VISIBLE; nothing here hides the view again at end or cancel.
        this.view.setVisibility(0);
    }
}
