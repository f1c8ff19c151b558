package nc.renaelcrepus.accessibility;

import android.animation.Animator;

/** Once a handled danger item has slid out of the antivirus list, hands it to the item's callback (which removes it). */
public final class SlideOutAction implements Animator.AnimatorListener {
    public final DangerItemAdapterItem item;

    public SlideOutAction(DangerItemAdapterItem item) {
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item.callback.invoke(this.item);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
