/*
 * Animator listener that marks its LineDownView.Line visible as soon as the animation starts. The
 * end, cancel and repeat callbacks only check their argument, so the line stays visible after the
 * animation finishes or is cancelled.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.phoneboost.view.LineDownView;

public final class LineDownAnimatorListener2 implements Animator.AnimatorListener {
   public final LineDownView.Line host;

   @Override
   public void onAnimationStart(Animator animation) {
      Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Set on start rather than in the constructor, so the line shows only once its animator
      // runs.
      this.host.visible = true;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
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

   public LineDownAnimatorListener2(LineDownView.Line host) {
      super();
      this.host = host;
   }
}
