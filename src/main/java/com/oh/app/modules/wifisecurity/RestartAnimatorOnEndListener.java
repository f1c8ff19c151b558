/*
 * Chains two animations: when the animator this listener is attached to ends, it starts the
 * ValueAnimator it was built with. The other callbacks only check that their argument is not null.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.ValueAnimator;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class RestartAnimatorOnEndListener implements Animator.AnimatorListener {
    /**
     * The animator to start next. In WifiSecurityScanActivity this is the 240 ms fade-out that
     * follows the 8 s scan progress.
     */
    public final ValueAnimator animator;

    public RestartAnimatorOnEndListener(ValueAnimator animator2) {
        this.animator = animator2;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing else in WifiSecurityScanActivity starts the follow-up animator, so the fade-out
        // and the switch to the detail screen depend on this end callback.
        this.animator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
