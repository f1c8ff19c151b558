package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.main.home.bee.view.InnerScanBgView;

/** Once the home scan background's sweep has faded out (see ScanAnimationStarter), stops the sweep. */
public final class InnerBgFadeListener implements Animator.AnimatorListener {
    public final InnerScanBgView view;

    public InnerBgFadeListener(InnerScanBgView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        InnerScanBgView view = this.view;
        view.scanning = false;
        if (view.scanAnimator != null) {
            view.scanAnimator.cancel();
        }
        view.invalidate();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
