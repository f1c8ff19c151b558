package com.oh.batterymonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;

import nc.renaelcrepus.accessibility.AcquireService;
import nc.renaelcrepus.accessibility.BatteryMonitor;
import nc.renaelcrepus.accessibility.BatteryServiceBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 28: the battery monitor that feeds the Home battery badge. The badge's bridge never reaches the
 * provider: its URI is built of hidden strings and the package name, with no authority
 * (BatteryServiceBridge.java:23-24); the receiver compares each action with a hidden one (BatteryReceiver.java).
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's battery broadcast: sticky, as the system sends it. */
    private void battery(int level, int status) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void batteryBroadcastsChangeTheLevelTheProvidersMonitorReports() throws Exception {
        battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING);
        String authority = app.getPackageManager().getProviderInfo(new ComponentName(app, MonitorProvider.class), 0).authority;
        Bundle reply = app.getContentResolver().call(Uri.parse("content://" + authority), MonitorProvider.methodKey, null, null);
        AcquireService monitor = AcquireService.AcquireServiceStub.asInterface(reply.getBinder(MonitorProvider.binderKey));
        assertEquals(30, monitor.getProgress());

        battery(80, BatteryManager.BATTERY_STATUS_CHARGING);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(80, monitor.getProgress());
        assertFalse(monitor.isActive());

        // the badge's bridge asks a URI without authority and gets no reply, so it reads 0
        assertEquals(0, BatteryServiceBridge.instance.getServiceValue());
    }
}
