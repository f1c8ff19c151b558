/*
 * Turns on circle clipping of a TwoHexagonBorderView when an animation it listens to starts, while
 * the other three callbacks only check that their argument is not null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

//动画状态监听
public final class HexagonAnimatorListener3 implements Animator.AnimatorListener {

    public final TwoHexagonBorderView hexagonView;

    public HexagonAnimatorListener3(TwoHexagonBorderView twoHexagonBorderView) {
        this.hexagonView = twoHexagonBorderView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is only set here and nothing in this listener resets it, so it stays true after
        // the animation ends or is cancelled.
        this.hexagonView.clipToCircle = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
