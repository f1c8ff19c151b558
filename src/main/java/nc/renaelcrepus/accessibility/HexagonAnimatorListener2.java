/*
 * Decides, on each repeat of an animation, whether the ripple of a HexagonRippleView keeps going.
 * Only onAnimationRepeat acts; the other callbacks just check their argument. The view's
 * isRippleEnabled flag is read at every repeat, so turning it off takes effect at the next repeat.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.main.home.view.HexagonRippleView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HexagonAnimatorListener2 implements Animator.AnimatorListener {

    public final HexagonRippleView rippleView;

    public final ValueAnimator animator;

    public HexagonAnimatorListener2(HexagonRippleView hexagonRippleView, ValueAnimator valueAnimator) {
        this.rippleView = hexagonRippleView;
        this.animator = valueAnimator;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // While enabled, the stored animator is started again. When disabled, it is cancelled and
        // the view's rippleCallback, if one is set, is invoked for that repeat.
        if (this.rippleView.isRippleEnabled) {
            this.animator.start();
            return;
        }
        this.animator.cancel();
        Function0<Unit> action = this.rippleView.rippleCallback;
        if (action != null) {
            action.invoke();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
