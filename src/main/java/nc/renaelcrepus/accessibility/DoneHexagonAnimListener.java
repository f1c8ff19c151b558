/*
 * Animator listener that sets DoneHexagonView.showCheckmark to true once the animation starts; the
 * other callbacks only require a non-null animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.donepage.view.DoneHexagonView;

public final class DoneHexagonAnimListener implements Animator.AnimatorListener {
    public final DoneHexagonView view;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Set at start rather than at end, so the checkmark flag is on for the whole run. Nothing
        // here sets it back, so it stays true after a cancel or after the animation ends.
        this.view.showCheckmark = true;
    }

    public DoneHexagonAnimListener(DoneHexagonView doneHexagonView) {
        this.view = doneHexagonView;
    }
}
