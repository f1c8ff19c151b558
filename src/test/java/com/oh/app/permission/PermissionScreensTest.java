package com.oh.app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;
import com.oh.app.common.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

import nc.renaelcrepus.accessibility.AdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 10 and 11: the special-permission screen and the guide shown over a Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    public void tearDown() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void permissionScreenStopsAtTheRomCheck() {
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PermissionRequestActivity.class));
        Throwable stop = assertThrows(Throwable.class, controller::create);
        StringWriter trace = new StringWriter();
        stop.printStackTrace(new PrintWriter(trace));
        // RomUtils reads the ROM's properties with a hidden (empty) command, which Runtime.exec refuses.
        assertTrue(trace.toString().contains("RomUtils"));
        ViewGroup list = controller.get().findViewById(R.id.ll_permissions);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void guideShowsTheEntryOverSettingsAndATouchClosesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.INSTANCE.showGuide(host, AdManager.EventType.SYSTEM_ALERT_WINDOW);
        // The guides come from the remote config under hidden keys: none is configured.
        assertNull(shadowOf(host).getNextStartedActivity());

        LottieTask.EXECUTOR = task -> { };
        AdManager.Entry entry = new AdManager.Entry();
        entry.title = "T";
        entry.animationName = "guide";
        Intent intent = new Intent(host, PermissionGuideActivity.class).putExtra(PermissionGuideActivity.EXTRA_GUIDE_INFO, entry);
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        String label = guide.getPackageManager().getApplicationLabel(guide.getApplicationInfo()).toString();
        // The placeholder for the app's name is hidden (empty): the name goes around every letter.
        assertEquals(label + "T" + label, ((TextView) guide.findViewById(R.id.tv_desc)).getText().toString());

        long now = SystemClock.uptimeMillis();
        guide.findViewById(R.id.touch_view).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(guide.isFinishing());
    }
}
