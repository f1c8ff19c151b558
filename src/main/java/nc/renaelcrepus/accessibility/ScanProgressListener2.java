/*
 * Drives the antivirus scan screen from a running ValueAnimator. On each frame it copies the
 * animated integer into the activity's scanProgress and percentage label. It also maps the
 * animation's fraction onto the upper half of the progress bar.
 */
package nc.renaelcrepus.accessibility;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.view.TypefaceTextView;

public final class ScanProgressListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final AntiVirusScanActivity activity;

    public ScanProgressListener2(AntiVirusScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        // A null value throws, and any value that is not an Integer fails the cast below, so the
        // animator must be built with int values.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            this.activity.scanProgress = ((Integer)animatedValue).intValue();
            ((TypefaceTextView)this.activity.findCachedView(R.id.scanPercentageLabel)).setText(String.valueOf(this.activity.scanProgress));
            // Fraction 0 to 1 maps to 0.5 to 1.0. For example, fraction 0.4 gives 0.5 + 0.2 = 0.7.
            this.activity.startProgress = 0.5F + 0.5F * animator.getAnimatedFraction();
            ((AntivirusProgressBar)this.activity.findCachedView(R.id.virusScanProgressBar)).setProgress(this.activity.startProgress);
        }
    }
}
