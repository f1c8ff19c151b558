/*
 * Decides what runs next when an antivirus scan screen's animation ends. If the activity is not
 * resumed it does nothing. If the scan has already completed, it hands over to the activity's scan
 * animations. Otherwise it starts a long progress animation from the current progress up to 100
 * and marks the UI ready. The other three callbacks only check their argument.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanProgressListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        AntiVirusScanActivity antiVirusScanActivity = this.activity;
        // Stops here while the activity is not resumed, leaving uiReady untouched.
        if (!antiVirusScanActivity.isResumed) {
            return;
        }
        // scanComplete is checked before the progress run is built, so a scan that finished during
        // the ending animation skips that run.
        if (antiVirusScanActivity.scanComplete.get()) {
            AntiVirusScanActivity.startScanAnimations(this.activity);
            return;
        }
        AntiVirusScanActivity scanActivity = this.activity;
        // Animates linearly from the current scanProgress to 100 over 25 seconds;
        // ScanProgressListener2 handles each frame and AntivirusScanEndListener handles the end.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(scanActivity.scanProgress, 100);
        progressAnimator.setInterpolator(this.activity.linearInterpolator);
        progressAnimator.setDuration(25000L);
        progressAnimator.addUpdateListener(new ScanProgressListener2(this.activity));
        Preconditions.checkFound(progressAnimator, "");
        progressAnimator.addListener(new AntivirusScanEndListener(scanActivity));
        // The animator is stored on the activity first, and the stored field is what gets started.
        scanActivity.pendingAnimator = progressAnimator;
        ValueAnimator valueAnimator = this.activity.pendingAnimator;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
        // uiReady is set only on this path, after the progress animator has started.
        this.activity.uiReady.set(true);
    }

    public ScanProgressListener(AntiVirusScanActivity antiVirusScanActivity) {
        this.activity = antiVirusScanActivity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
