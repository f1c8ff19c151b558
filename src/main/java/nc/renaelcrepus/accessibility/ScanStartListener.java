package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.main.home.bee.view.ScanView;

/** Start of the scan loop of the home ScanView (see ScanAnimationStarter): plays the ripples and the clean button's pulse once. */
public final class ScanStartListener implements Animator.AnimatorListener {
    public final ScanView scanView;

    public ScanStartListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        scanView.rippleView.getTwoRippleAnimator().start();
        scanView.getScanInnerView().getCleanButtonScaleAnimator().start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNonNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
