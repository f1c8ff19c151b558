/*
 * Animator listener for the antivirus scan screen. When the watched animation ends, it stops the
 * activity's looping animator, fades the sub-scan root view to transparent over 180 ms, and then
 * runs SubScanFinishAction. The other callbacks only require a non-null animator.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class SubScanFadeListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public SubScanFadeListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator valueAnimator = this.activity.loopAnimator;
        // If loopAnimator was never set, Preconditions.fail is called, and the throw after it
        // makes sure the method stops here.
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The loop is stopped before the fade starts, so it does not keep running during the fade.
        // withEndAction runs SubScanFinishAction only if the fade completes, not if it is
        // cancelled. This callback also fires after the watched animation is cancelled, so the
        // fade starts in that case too.
        valueAnimator.cancel();
        ((ConstraintLayout) this.activity.findCachedView(R.id.subScanRootView)).animate().alpha(0.0f).setDuration(180).withEndAction(new SubScanFinishAction(this.activity)).start();
    }
}
