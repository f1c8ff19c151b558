/*
 * When the animation it listens to ends, starts a second integer animation lasting 250 ms. That
 * animation counts from 0 up to the memory usage percent read from MemoryUtils at that moment. Its
 * frames go to CollapseUpdateListener and its finish goes to a new CollapseFinishListener, while
 * the other callbacks only null-check the animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class CollapseOnEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // For example, a reading of 63 percent yields values from 0 to 63 over the 250 ms.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, MemoryUtils.getUsedPercent());
        ofInt.setDuration(250L);
        ofInt.addUpdateListener(CollapseUpdateListener.INSTANCE);
        Preconditions.checkFound(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofInt.addListener(new CollapseFinishListener());
        ofInt.start();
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
