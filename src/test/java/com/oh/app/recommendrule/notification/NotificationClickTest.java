package com.oh.app.recommendrule.notification;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: a tap on one of the app's reminder notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickTest {

    @Test
    public void clickOpensNothingWhileTheClickTypesAreHidden() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra's name and every click type the receiver knows are hidden strings (empty).
        new NotificationClickReceiver().onReceive(app, new Intent(app, NotificationClickReceiver.class).putExtra("", "junk"));
        new NotificationClickReceiver().onReceive(app, new Intent(app, NotificationClickReceiver.class));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
