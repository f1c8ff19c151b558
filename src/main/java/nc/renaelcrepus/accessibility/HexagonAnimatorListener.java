/*
 * Animator listener tied to a HexagonInnerBorderView: when the animator it listens to finishes, it
 * cancels that view's rotateAnimator. The start, cancel and repeat callbacks only check that the
 * argument is not null.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.main.home.view.HexagonInnerBorderView;

public final class HexagonAnimatorListener implements android.animation.Animator.AnimatorListener {
    public final HexagonInnerBorderView view;

    public HexagonAnimatorListener(HexagonInnerBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // rotateAnimator is reached through the view's field and is cancelled only on a normal
        // end. onAnimationCancel does not do this, so cancelling the observed animator leaves the
        // rotation as it is.
        view.rotateAnimator.cancel();
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
