/*
 * Animator listener that starts the border view's outerPulseAnimator and cropPulseAnimator when
 * the animation it watches ends; the other callbacks only require a non-null animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.batterysaver.view.HexagonBorderView;

public final class HexagonBorderAnimListener implements Animator.AnimatorListener {
    public final HexagonBorderView view;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public HexagonBorderAnimListener(HexagonBorderView hexagonBorderView) {
        this.view = hexagonBorderView;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android calls onAnimationEnd after onAnimationCancel as well, so the pulses also start
        // when the watched animation is cancelled. Both are started back to back here, in the same
        // callback.
        this.view.outerPulseAnimator.start();
        this.view.cropPulseAnimator.start();
    }
}
