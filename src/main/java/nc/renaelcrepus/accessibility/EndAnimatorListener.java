package nc.renaelcrepus.accessibility;

import android.animation.Animator;

public final class EndAnimatorListener implements Animator.AnimatorListener {
    public final Callback endCallback;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public EndAnimatorListener(Callback endCallback) {
        this.endCallback = endCallback;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.endCallback.call();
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
