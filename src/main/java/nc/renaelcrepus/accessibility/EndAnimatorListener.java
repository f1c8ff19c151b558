/*
 * Adapts Android's four-method animator listener so a caller supplies only a Kotlin no-argument
 * function, which runs when the animation ends; start, repeat and cancel events are only
 * null-checked.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import kotlin.jvm.functions.Function0;

public final class EndAnimatorListener implements Animator.AnimatorListener {
    /**
     * Kept for the listener's lifetime and invoked on every end event, so an animator reused for
     * several runs calls it each time.
     */
    public final Function0 endCallback;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public EndAnimatorListener(Function0 endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.endCallback.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
