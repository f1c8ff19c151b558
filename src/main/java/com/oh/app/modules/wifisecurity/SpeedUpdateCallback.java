/*
 * Applies one download sample on the UI thread: it stores the value in currentSpeed, which the
 * done page reads later, then animates the dial labels, the download labels and the arc to it, and
 * does nothing once the activity is finishing.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.accessibility.FileSizeAnimator;
import kotlin.jvm.internal.Lambda;

public final class SpeedUpdateCallback extends Lambda {
    public static final void updateSpeed(WifiSecurityTestSpeedActivity activity, long value) {
        if (!activity.isFinishing()) {
            activity.currentSpeed = value;
            FileSizeAnimator labels = activity.dashSpeedLabels;
            labels.animateTo(value, false);
            labels = activity.downloadSpeedLabels;
            labels.animateTo(value, false);
            ((ArcView) activity.findCachedView(R.id.arcView)).animateToAngle(WifiSecurityTestSpeedActivity.speedToAngle(activity, value), false);
        }
    }

    protected SpeedUpdateCallback() {
        super(0);
    }
}
