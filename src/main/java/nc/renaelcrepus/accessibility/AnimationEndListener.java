/*
 * Runs one stored action each time an animation reports its end. The start, repeat and cancel
 * callbacks only pass their argument to the null check and do nothing else.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animator.AnimatorListener {
    /**
     * Called only from onAnimationEnd. onAnimationCancel does not call it, so it runs on cancel
     * only if the animator also reports an end.
     */
    public final Function0 endAction;

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The action runs after the argument check, so a failing check stops the action from
        // running.
        this.endAction.invoke();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkParameterNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AnimationEndListener(Function0 endAction) {
        this.endAction = endAction;
    }
}
