/*
 * Shows a bottom alert for the job held in CleanupManager.currentJob, or finishes at once when
 * there is none. The close and jump buttons each finish the activity. The jump button first
 * launches the main screen, and the close button first decrements the counter of CountdownItem
 * alerts. Showing, jumping and closing each end with the same getTrackingName and Analytics.init
 * calls.
 */
package com.oh.app.modules.externalalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.CommonGreenButton;

import java.util.LinkedHashMap;

import nc.renaelcrepus.accessibility.AlertData;
import nc.renaelcrepus.accessibility.CleanupManager;
import nc.renaelcrepus.accessibility.CountdownItem;
import nc.renaelcrepus.accessibility.Analytics;
import nc.renaelcrepus.accessibility.ExternalAlertUtils;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class ExternalAlertActivity extends Activity {

    public ExternalAlertActivity() {
        new LinkedHashMap<>();
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CleanupManager manager2 = CleanupManager.INSTANCE;
        // Reads the shared static job; a null here means there is nothing to show, so no layout is
        // set.
        AlertData alertData = CleanupManager.currentJob;
        if (alertData != null) {
            // Inflating with a null root means the layout's root params are not applied, which the
            // InflateParams suppression acknowledges.
            View inflate = LayoutInflater.from(this).inflate(R.layout.external_alert_bottom, null);
            Preconditions.checkExpressionNotNull(inflate, "");
            ExternalAlertUtils.bindAlertView(inflate, alertData);
            ((AppCompatImageView) inflate.findViewById(R.id.closeImageView)).setOnClickListener((View view) -> onCloseClick(alertData, this, view));
            ((CommonGreenButton) inflate.findViewById(R.id.jumpButton)).setOnClickListener((View view) -> onJumpButtonClick(this, alertData, view));
            setContentView(inflate);

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            alertData.getTrackingName();
            Analytics.init();
        }
        CleanupManager manager3 = CleanupManager.INSTANCE;
        // Reads currentJob again rather than reusing alertData; if it is null here, the activity
        // finishes from onCreate without showing anything.
        if (CleanupManager.currentJob == null) {
            finish();
        }
    }

    public static final void onJumpButtonClick(ExternalAlertActivity activity, AlertData alertData, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(alertData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The main activity is launched before this one finishes, so the user lands there rather
        // than on whatever was behind the alert.
        ExternalAlertUtils.launchMainActivity(activity, alertData);
        activity.finish();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        alertData.getTrackingName();
        Analytics.init();
    }

    public static final void onCloseClick(AlertData alertData, ExternalAlertActivity activity, View view) {
        Preconditions.checkNotNull(alertData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only countdown alerts lose a remaining count on close; jumping leaves the count as it
        // is.
        if (alertData instanceof CountdownItem) {
            ((CountdownItem) alertData).decrementRemaining();
        }
        activity.finish();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        alertData.getTrackingName();
        Analytics.init();
    }
}
