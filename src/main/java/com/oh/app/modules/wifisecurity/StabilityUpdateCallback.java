/*
 * Shows a measured stability value on the UI thread and, for non-negative values, restarts the
 * stability curve animation. The title gets the value in the selected color. The curve's start and
 * end points are reset to the left edge at mid-height, and a Timer runs WaveAnimationTask once a
 * second. WaveAnimationTask receives a callback that waits a further 2 s, opens the done page with
 * stability, download and upload figures, and finishes the activity.
 */
package com.oh.app.modules.wifisecurity;

import android.text.SpannableString;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.accessibility.CollectionUtils;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.accessibility.StringDecoder;
import kotlin.Unit;
import nc.renaelcrepus.accessibility.WaveAnimationTask;

public final class StabilityUpdateCallback extends Lambda {
    public static final void updateStability(WifiSecurityTestSpeedActivity activity, long value) {
        if (!activity.isFinishing()) {
            TextView titleView = (TextView) activity.findCachedView(R.id.stabilityTitleView);
            SpannableString spannableString = new SpannableString(activity.getResources()
                    .getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(value)));
            // The colored span starts at index 6 and covers the value's decimal digits: 87 colors
            // characters 6 and 7, with end index 8 exclusive.
            CollectionUtils.setSpanColor(spannableString, R.color.degree_text_selected, 6, String.valueOf(value).length() + 6);
            titleView.setText(spannableString);
            NetworkStabilityView stabilityView = (NetworkStabilityView) activity.findCachedView(R.id.stabilityView);
            Function0<Unit> finishCallback = new Function0<Unit>() {
                static final void navigateToDonePage(WifiSecurityTestSpeedActivity activity, long stability) {
                    // The speeds are read when the delayed navigation runs, not when this
                    // stability value arrives, so they hold whatever the speed test has written by
                    // then.
                    long downloadSpeed = activity.currentSpeed;
                    long uploadSpeed = activity.accumulatedSpeed;
                    if (!activity.isFinishing()) {
                        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                        String title = activity.getString(R.string.wifi_security_speed_test);
                        param.setTitle(title);
                        String subtitle = activity.getString(R.string.wifi_security_speed_test_finished);
                        param.setSubtitle(subtitle);
                        // These three fields, under the names they already have, carry stability,
                        // download speed and upload speed in that order.
                        param.startTime = stability;
                        param.endTime = downloadSpeed;
                        param.updateTime = uploadSpeed;
                        DonePageUtils.INSTANCE.startPreActivityNoResult(activity, param,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.finish();
                    }
                }

                @Override
                public Unit invoke() {
                    if (!activity.isFinishing()) {
                        // The 2 s delay is posted on uiHandler, and isFinishing is checked both
                        // before posting and again inside navigateToDonePage when it runs.
                        activity.uiHandler.postDelayed(() -> navigateToDonePage(activity, value), 2000L);
                    }
                    return Unit.INSTANCE;
                }
            };
            // A negative value only updates the title, so no animation starts and no navigation
            // follows.
            if (value >= 0L) {
                // 曲线从左侧中线开始
                stabilityView.lineStartX = 0.0F;
                float centerY = stabilityView.lineStartY = stabilityView.viewHeight / 2.0F;
                stabilityView.lineEndX = 0.0F;
                stabilityView.lineEndY = centerY;
                Timer timer = new Timer();
                // The first tick comes after 100 ms and then every 1000 ms; the task is given its
                // own Timer and finishCallback.
                timer.schedule(new WaveAnimationTask(stabilityView, timer, finishCallback), 100L, 1000L);
            }
        }
    }

    protected StabilityUpdateCallback() {
        super(0);
    }
}
