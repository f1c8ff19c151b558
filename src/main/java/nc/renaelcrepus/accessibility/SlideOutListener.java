/*
 * Starts the second phase of a row's removal when the fade animation from
 * DangerItemAdapterItem.startSlideOut ends. It slides the row's view left by its own width over
 * 500 ms and hands the item to SlideOutAction as that slide's listener. The other three callbacks
 * only check their argument.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

public final class SlideOutListener implements Animator.AnimatorListener {
    public final ItemViewHolder holder;
    public final DangerItemAdapterItem item;

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimator animator = this.holder.itemView.animate();
        // Moving by the view's current width puts the row just past the left edge. A view with
        // zero width would not move.
        animator.translationX(-((float) this.holder.itemView.getWidth()));
        animator.setDuration(500L);
        animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        animator.setListener(new SlideOutAction(this.item));
        animator.start();
    }

    public SlideOutListener(ItemViewHolder holder, DangerItemAdapterItem item) {
        this.holder = holder;
        this.item = item;
    }
}
