package nc.renaelcrepus.accessibility;

import android.animation.Animator;

/** End of the widget's boost animation (see CollapseOnEndListener): the widget shows the live memory percent again. */
public final class CollapseFinishListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        WidgetUpdater.progressAnimator = null;
        WidgetUpdater.animatedPercent = -1;
        WidgetUpdater.INSTANCE.refresh();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
