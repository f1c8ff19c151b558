/*
 * Listens to an antivirus scan animation. When it ends, unless finishOnEnd is set, it increments a
 * shared static scan counter and asks the activity to refresh its count. The other callbacks only
 * check that the animator is non-null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanAnimationListener implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;

    public final boolean finishOnEnd;

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[0], new byte[0]));
    }

    public ScanAnimationListener(boolean finishOnEnd, AntiVirusScanActivity antiVirusScanActivity) {
        this.finishOnEnd = finishOnEnd;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[0], new byte[0]));
        // When finishOnEnd is true, the end event does nothing here. The counter goes up before
        // the refresh call so that the refresh sees the new value.
        if (!this.finishOnEnd) {
            ScanCounter.scanCount++;
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }
    }
}
