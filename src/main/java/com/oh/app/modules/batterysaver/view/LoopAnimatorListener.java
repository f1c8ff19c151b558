/*
 * Repeats the two-phase icon animation for each bitmap in turn. When the exit set ends, it
 * advances the shared index and restarts the entry set while bitmaps remain. After the last bitmap
 * it reports completion through the bottom view's callback instead.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class LoopAnimatorListener implements Animator.AnimatorListener {
    /**
     * Counter shared with the entry listener in OptimizeBottomView, which reads it to pick the
     * bitmap and colours. Only this class changes it.
     */
    public final Ref.IntRef animationIndex;
    public final List bitmaps;
    public final AnimatorSet loopSet;
    public final OptimizeBottomView bottomView;
    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The index is incremented before the test. With 3 bitmaps it becomes 1 and then 2, each
        // below 3, so the loop restarts; after the third cycle it becomes 3 and the loop stops.
        if (++this.animationIndex.element < this.bitmaps.size()) {
            // Restarting the entry set fires its start listener again, which shows the bitmap at
            // the new index.
            this.loopSet.start();
        } else if (this.bottomView.callback != null) {
            OptimizeBottomView.OptimizeCallback optimizeCallback = this.bottomView.callback;
            if (optimizeCallback != null) {
                optimizeCallback.onOptimizeFinished();
            }
        }
    }

    public LoopAnimatorListener(Ref.IntRef animationIndex, List list, AnimatorSet animatorSet,
                                OptimizeBottomView optimizeBottomView) {
        this.animationIndex = animationIndex;
        this.bitmaps = list;
        this.loopSet = animatorSet;
        this.bottomView = optimizeBottomView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
