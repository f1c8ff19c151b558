/*
 * Animator listener that makes its layout visible when the animation reports its start, so a row
 * hidden with INVISIBLE appears as its fade-in begins.
 */
package com.oh.app.modules.antivirus;

import android.animation.Animator;
import android.widget.LinearLayout;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class VisibilityStartListener implements Animator.AnimatorListener {
    public final LinearLayout layout;

    public VisibilityStartListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 is View.VISIBLE; until this runs, the row stays INVISIBLE but keeps its place in the
        // layout.
        layout.setVisibility(0);
    }
}
