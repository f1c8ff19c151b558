package com.oh.app.modules.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.oh.app.R;
import com.oh.app.modules.OtherApps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.accessibility.AppInfo;
import nc.renaelcrepus.accessibility.AppProcessManager;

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
}
