/*
 * Keeps a ripple animation repeating while its view reports the ripple as active. At the first
 * repeat after the ripple stops, it cancels the animator and then runs the view's finish callback
 * if one is set. The other animator events only have their argument checked for null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.main.home.bee.view.RippleView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RippleAnimatorListener implements Animator.AnimatorListener {

    public final ValueAnimator animator;
    public final RippleView rippleView;

    public RippleAnimatorListener(RippleView rippleView, ValueAnimator animator) {
        this.rippleView = rippleView;
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // rippleActive is checked only at each repeat, so switching it off ends the ripple at the
        // next cycle boundary, not at once.
        if (this.rippleView.rippleActive) {
            this.animator.start();
            return;
        }
        // The animator is cancelled before the callback runs, so the callback sees it already
        // stopped. With no callback set, the ripple just ends.
        this.animator.cancel();
        Function0<Unit> callback = this.rippleView.onRippleFinished;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
