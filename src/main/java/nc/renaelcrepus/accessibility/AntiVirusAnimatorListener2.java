/*
 * Listens to an animation in the antivirus scan screen and does work only when it ends. If the
 * scan was not flagged complete, it adds one to the shared ScanCounter.scanCount and then asks the
 * activity to refresh its count. The start, repeat and cancel callbacks only check their argument.
 */
package nc.renaelcrepus.accessibility;

import android.animation.Animator;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class AntiVirusAnimatorListener2 implements Animator.AnimatorListener {
    public final AntiVirusScanActivity activity;
    /**
     * Set once in the constructor; when true, onAnimationEnd leaves the counter and the activity
     * alone.
     */
    public final boolean completeScan;

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AntiVirusAnimatorListener2(boolean z, AntiVirusScanActivity antiVirusScanActivity) {
        this.completeScan = z;
        this.activity = antiVirusScanActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this.completeScan) {
            ScanCounter scanCounter = ScanCounter.INSTANCE;
            // The counter is static, so every listener adds to the same total. Android also calls
            // onAnimationEnd after a cancel, so a cancelled animation still counts.
            ScanCounter.scanCount++;
            // Runs after the increment, so a refresh that reads the counter sees the new value.
            AntiVirusScanActivity.refreshScanCount(this.activity);
        }
    }
}
