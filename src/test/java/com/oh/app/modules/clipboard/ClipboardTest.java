package com.oh.app.modules.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import com.oh.app.main.MainActivity;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.recommendrule.notification.NotificationClickReceiver;

import nc.renaelcrepus.accessibility.ChildDividerDecoration;
import nc.renaelcrepus.accessibility.ClipboardHelper;
import nc.renaelcrepus.accessibility.ShortcutRouter;
import nc.renaelcrepus.accessibility.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.ClipboardSteps;

/** Jobs 63-64: the clipboard history (record, view, delete, switch off) and clearing the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    /** The hidden string that stands for every extra key and feature name these jobs use. */
    private static final String HIDDEN = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Application app;

    @Before
    public void textOnTheClipboard() {
        app = RuntimeEnvironment.getApplication();
        ClipboardSteps.copy("meet at 6, gate B");
    }

    /** True when the failure, or one of its causes, passed through this method of this class. */
    private static boolean thrownIn(Throwable failure, Class<?> type, String method) {
        for (Throwable t = failure; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().equals(type.getName()) && frame.getMethodName().equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void historyPageStopsOnItsHiddenDividerColour() {
        // Opened as the Tools tab's clipboard tile opens it.
        Intent fromTools = new Intent(app, ClipboardManagerActivity.class).addFlags(67108864).addFlags(536870912);
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(ClipboardManagerActivity.class, fromTools).create());
        // The list's divider parses a hidden colour string before the page reads the clipboard.
        assertTrue(thrownIn(stop, Color.class, "parseColor"));
        assertTrue(thrownIn(stop, ChildDividerDecoration.class, "<init>"));
        assertEquals("meet at 6, gate B", ClipboardSteps.text());
    }

    @Test
    public void settingsAndEntryPagesStopOnTheHiddenClipboardServiceName() {
        // The settings page reads the on/off switch through ClipboardHelper, which asks for the
        // clipboard service under a hidden name, gets null and cannot set itself up.
        Throwable settings = assertThrows(Throwable.class,
                () -> Robolectric.buildActivity(ClipboardSettingActivity.class).create());
        assertTrue(thrownIn(settings, ClipboardHelper.class, "<clinit>"));
        // The entry page, opened as a tapped history row opens it, stops there too.
        Intent row = new Intent(app, ClipboardContentActivity.class)
                .putExtra(HIDDEN, new ClipboardItemInfo(System.currentTimeMillis(), "meet at 6, gate B"));
        Throwable entry = assertThrows(Throwable.class,
                () -> Robolectric.buildActivity(ClipboardContentActivity.class, row).create());
        assertTrue(thrownIn(entry, ClipboardHelper.class, "<clinit>"));
    }

    @Test
    public void clearFromTheNotificationReachesNoCaseAndTheTextStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        shadowOf(app).clearNextStartedActivities();
        // The notification's click: its type extra is the hidden feature name, whose hash meets no case.
        new NotificationClickReceiver().onReceive(app, new Intent(app, NotificationClickReceiver.class).putExtra(HIDDEN, HIDDEN));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The intent that case would send to the main screen puts the feature name and the "from
        // notification" flag under the same hidden key, so the flag replaces the name.
        Intent clean = new Intent(app, MainActivity.class).putExtra(HIDDEN, HIDDEN).putExtra(HIDDEN, true);
        ShortcutRouter.handleIntent(main, clean);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("meet at 6, gate B", ClipboardSteps.text());
    }
}
