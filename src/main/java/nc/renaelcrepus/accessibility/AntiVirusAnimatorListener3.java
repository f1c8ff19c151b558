/*
 * Bumps a process-wide scan counter when an animation ends and asks the owning scan activity to
 * refresh its count, unless a pending login flag is set. The start, repeat and cancel callbacks
 * only check that the animator argument is non-null.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimatorListener3 implements Animator.AnimatorListener {

    /**
     * The activity.
     */
    public final AntiVirusScanActivity activity;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(final Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(final Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationCancel(final Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(final Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // While a login is pending, the animation end is ignored: the counter keeps its value and
        // the activity is not refreshed.
        if (PrefsStore.hasPendingLogin()) {
            return;
        }
        ScanCounter counter = ScanCounter.INSTANCE;
        // The count is a static field, so increments from every listener instance add up in one
        // shared total; for example, 3 becomes 4 here.
        ScanCounter.scanCount = ScanCounter.scanCount + 1;
        // Runs only after the increment, and passes the activity this listener was built with.
        AntiVirusScanActivity.refreshScanCount(this.activity);
    }

    /**
     * Instantiates a new anti virus animator listener3.
     *
     * @param activity the activity
     */
    public AntiVirusAnimatorListener3(AntiVirusScanActivity activity) {
        this.activity = activity;
    }
}
