/*
 * Returns the speed dial to zero between the download and upload phases by animating the dial
 * labels and the arc to speed 0, passing true where live updates pass false, unless the activity
 * is finishing.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.accessibility.FileSizeAnimator;
import kotlin.jvm.internal.Lambda;

public final class SpeedResetCallback extends Lambda {
    public static final void resetSpeed(WifiSecurityTestSpeedActivity activity) {
        if (!activity.isFinishing()) {
            FileSizeAnimator labels = activity.dashSpeedLabels;
            labels.animateTo(0L, true);
            ((ArcView) activity.findCachedView(R.id.arcView)).animateToAngle(WifiSecurityTestSpeedActivity.speedToAngle(activity, 0L), true);
        }
    }

    protected SpeedResetCallback() {
        super(0);
    }
}
