package com.oh.app.modules.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.accessibility.WifiInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.WifiSteps;

/** Jobs 67-68: the Wi-Fi security scan with its result page, and the speed test. */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {
    private static final long KB = 1024L;
    private static final long MB = 1024L * 1024L;

    private Application app;

    @Before
    public void phoneOnHomeWifi() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WifiSteps.wifi("HomeNet");
        WifiSteps.location("on");
    }

    /** True when the failure, or one of its causes, passed through WifiInfoHelper's set-up. */
    private static boolean inHelperSetUp(Throwable failure) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals(WifiInfoHelper.class.getName()) && frame.getMethodName().equals("<clinit>")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void scanAndResultPagesStopOnTheHiddenWifiServiceName() {
        // WifiInfoHelper asks for the Wi-Fi service under a hidden name, gets null and cannot set itself up.
        Throwable scan = assertThrows(Throwable.class,
                () -> Robolectric.buildActivity(WifiSecurityScanActivity.class).create());
        assertTrue(inHelperSetUp(scan));
        assertNull(shadowOf(app).getNextStartedActivity());
        Throwable result = assertThrows(Throwable.class,
                () -> Robolectric.buildActivity(WifiSecurityDetailActivity.class).create());
        assertTrue(inHelperSetUp(result));
    }

    @Test
    public void speedTestShowsItsDialAtRestAndMeasuresNothing() throws Exception {
        // Opened as the result page's speed row opens it.
        WifiSecurityTestSpeedActivity page = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class,
                new Intent(app, WifiSecurityTestSpeedActivity.class)).setup().get();
        // The download thread stops on WifiInfoHelper's set-up; the stability probe runs a hidden (empty) command.
        Thread.sleep(1000);
        shadowMainLooper().idle();

        TextView stability = page.findViewById(R.id.stabilityTitleView);
        assertEquals(app.getString(R.string.wifi_security_speed_test_stability_text, 0), stability.getText().toString());
        Spanned text = (Spanned) stability.getText();
        ForegroundColorSpan mark = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("0", text.subSequence(text.getSpanStart(mark), text.getSpanEnd(mark)).toString());
        ArcView dial = page.findViewById(R.id.arcView);
        assertEquals(0f, dial.sweepAngle, 0f);
        assertEquals(0L, page.currentSpeed);
        assertEquals(0L, page.accumulatedSpeed);
    }

    @Test
    public void dialPutsSpeedsOnItsScaleSegments() {
        WifiSecurityTestSpeedActivity page = new WifiSecurityTestSpeedActivity();
        assertEquals(0f, WifiSecurityTestSpeedActivity.speedToAngle(page, 0), 0.01f);
        assertEquals(135f, WifiSecurityTestSpeedActivity.speedToAngle(page, 450 * KB), 0.01f);
        assertEquals(180f, WifiSecurityTestSpeedActivity.speedToAngle(page, MB), 0.01f);
        assertEquals(202.5f, WifiSecurityTestSpeedActivity.speedToAngle(page, 3 * MB), 0.01f);
        assertEquals(225f, WifiSecurityTestSpeedActivity.speedToAngle(page, 5 * MB), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.speedToAngle(page, 10 * MB), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.speedToAngle(page, 40 * MB), 0.01f);
    }
}
