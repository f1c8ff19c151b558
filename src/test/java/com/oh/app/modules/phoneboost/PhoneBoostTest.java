package com.oh.app.modules.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;
import com.oh.app.modules.phoneboost.view.RocketView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.accessibility.AppProcessManager;
import nc.renaelcrepus.accessibility.CollectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 23: the phone boost. It stops in onCreate: MemoryUtils reads the memory from a hidden path, then asks
 * getSystemService with a hidden name, which is null (MemoryUtils.java:67).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void boostFromTheHomeTileStopsReadingTheMemory() {
        OtherApps.install("com.example.alpha", "Alpha");
        ActivityController<PhoneBoostEmitActivity> boost = Robolectric.buildActivity(PhoneBoostEmitActivity.class,
                new Intent(app, PhoneBoostEmitActivity.class).addFlags(603979776));
        NullPointerException stop = assertThrows(NullPointerException.class, boost::create);
        assertEquals("readMemInfo", stop.getStackTrace()[0].getMethodName());
        assertNotNull(boost.get().findCachedView(R.id.rocketView));
    }

    @Test
    public void theAppsToBoostAreTheUserAppsNotStoppedButThisOne() {
        OtherApps.install("com.example.alpha", "Alpha");
        OtherApps.install("com.example.service", "Service", 0, false);
        OtherApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, true);
        OtherApps.install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED, true);
        List<String> running = new ArrayList<>();
        for (AppInfo info : AppProcessManager.getRunningApps()) {
            running.add(info.packageName);
        }
        running.sort(null);
        assertEquals(Arrays.asList("com.example.alpha", "com.example.service"), running);
    }

    /** A canvas that keeps the bounds of the trail drawn on it. */
    private static final class Trail extends Canvas {
        final RectF bounds = new RectF();

        @Override
        public void drawPath(Path path, Paint paint) {
            path.computeBounds(bounds, true);
        }
    }

    @Test
    public void eachRocketFrameDrawsOnlyTheTrailUpToWhereTheRocketIsNow() {
        RocketView rocket = new RocketView(app, null);
        rocket.layout(0, 0, 1080, 1920);
        rocket.progress = 1f;
        rocket.draw(new Trail());
        rocket.progress = 0f;
        Trail now = new Trail();
        rocket.draw(now);
        assertEquals(1920 - CollectionUtils.dp(350), now.bounds.top, 0.5f);
        assertEquals(1920, now.bounds.bottom, 0.5f);
    }
}
