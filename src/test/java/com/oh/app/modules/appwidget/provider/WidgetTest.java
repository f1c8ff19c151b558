package com.oh.app.modules.appwidget.provider;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.appwidget.AppWidgetManager;

import com.oh.app.R;

import java.io.PrintWriter;
import java.io.StringWriter;

import nc.renaelcrepus.accessibility.WidgetPinHelper;
import nc.renaelcrepus.accessibility.WidgetUpdater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 71: the memory widget placed from the widget picker. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void placedWidgetStartsTheUpdaterWhichStopsReadingTheMemory() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(manager).createWidget(ViewWidgetProvider.class, R.layout.app_widget_home_view);
        assertTrue(WidgetPinHelper.INSTANCE.isPinned());
        // The updater follows the flag, registers for the refresh tap and reads the memory figure:
        // the meminfo path and the activity service are asked for by hidden (empty) names.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> shadowMainLooper().idle());
        StringWriter trace = new StringWriter();
        stop.printStackTrace(new PrintWriter(trace));
        assertTrue(trace.toString().contains("MemoryUtils.readMemInfo"));
        assertTrue(WidgetUpdater.receiverRegistered);
    }
}
