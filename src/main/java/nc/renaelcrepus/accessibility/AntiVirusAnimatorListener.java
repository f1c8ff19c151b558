/*
 * Counts finished scan animations for the antivirus scan screen. When an animation ends and this
 * listener was built with animateOut false, it increments the shared ScanCounter.scanCount and
 * asks the activity to refresh its shown count. The other callbacks do nothing.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimatorListener implements android.animation.Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!this.animateOut) {
            ScanCounter.scanCount++;
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public AntiVirusAnimatorListener(boolean animateOut, AntiVirusScanActivity activity) {
        this.animateOut = animateOut;
        this.activity = activity;
    }

    /**
     * When true, the end of the animation leaves the counter and the activity unchanged.
     */
    public final boolean animateOut;
    public final AntiVirusScanActivity activity;
}
