/*
 * Adapts a no-argument callback to Android's animator listener. The callback runs only from
 * onAnimationEnd; the cancel, repeat and start hooks only null-check the animator passed in.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class AnimationEndCallback implements Animator.AnimatorListener {
    /**
     * May be null, in which case the animation ends without running anything.
     */
    public final Function0 callback;

    public AnimationEndCallback(Function0 callback) {
        this.callback = callback;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Copies the field into a local and null-checks it, so a null callback is skipped instead
        // of throwing.
        Function0 endCallback = this.callback;
        if (endCallback != null) {
            endCallback.invoke();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
