/*
 * Ends each pulse round: when a round's last animator finishes, it starts the next round, or the
 * exit once the count is reached.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;

import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

// Plays the next pulse round until the third one, then leaves the screen.
public final class RoundRepeatListener implements Animator.AnimatorListener {
    /**
     * The number of the round this listener ends; startFirstRound begins at 1.
     */
    public final int round;
    public final DonePagePreActivity activity;

    public RoundRepeatListener(int i, DonePagePreActivity donePagePreActivity) {
        this.round = i;
        this.activity = donePagePreActivity;
    }


    @Override

    public void onAnimationRepeat(Animator animator) {
    }

    @Override

    public void onAnimationStart(Animator animator) {
    }

    @Override

    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = this.round;
        // Uses >= so that any number of 3 or more exits after one round, never loops.
        if (i >= 3) {
            DonePagePreActivity.animateOutThenFinish(this.activity);
        } else {
            DonePagePreActivity.continueRound(this.activity, i + 1);
        }
    }

    @Override

    public void onAnimationCancel(Animator animator) {
    }
}
