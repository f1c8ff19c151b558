/*
 * Pushes one speed reading into a speed-test screen. The same value goes to both label animators
 * and to the arc view, whose angle comes from the activity's speedToAngle. Once the activity is
 * finishing, nothing is updated.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;
import kotlin.jvm.internal.Lambda;

public final class SpeedTestProgressUpdater extends Lambda {
    public static final void updateProgress(WifiSecurityTestSpeedActivity activity, long speed) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            FileSizeAnimator dashAnimator = activity.dashSpeedLabels;
            // Each animator must be set on the activity before any update. A null one goes to
            // throwUninitialized, and the throw null keeps the branch from ever continuing.
            if (dashAnimator == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            dashAnimator.animateTo(speed, false);
            FileSizeAnimator uploadAnimator = activity.uploadSpeedLabels;
            if (uploadAnimator == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The upload labels receive the same speed value as the dash labels.
            uploadAnimator.animateTo(speed, false);
            ((ArcView) activity.findCachedView(R.id.arcView)).animateToAngle(WifiSecurityTestSpeedActivity.speedToAngle(activity, speed), false);
        }
    }

    protected SpeedTestProgressUpdater() {
        super(0);
    }
}
