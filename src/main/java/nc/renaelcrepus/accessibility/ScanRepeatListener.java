/*
 * Keeps a repeating scan animation in step with a ScanView: on each repeat it restarts the view's
 * two-ripple and clean-button scale animations, then cancels the repeating animator once the
 * view's scanning flag is false. The start, end and cancel callbacks only null-check their
 * argument.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.main.home.bee.view.ScanView;

public final class ScanRepeatListener implements Animator.AnimatorListener {
    public final ScanView scanView;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The side animations start before the scanning check, so the final cycle still plays one
        // ripple and scale pulse before the loop is cancelled.
        scanView.rippleView.getTwoRippleAnimator().start();
        scanView.getScanInnerView().getCleanButtonScaleAnimator().start();
        // Stop repeating once the scan is no longer running
        if (!scanView.scanning) {
            animator.cancel();
        }
    }

    public ScanRepeatListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
