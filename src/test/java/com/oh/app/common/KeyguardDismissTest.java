package com.oh.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the trampoline that dismisses the keyguard and closes itself once drawn. */
@RunWith(RobolectricTestRunner.class)
public class KeyguardDismissTest {

    @Test
    public void dismissesTheKeyguardAndClosesOnceDrawn() {
        KeyguardDismissActivity activity = Robolectric.buildActivity(KeyguardDismissActivity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        int wanted = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        assertEquals(wanted, flags & wanted);
        // The keyguard service is asked for by a hidden (empty) name: none, so no secure delay.
        shadowMainLooper().idle();
        assertTrue(activity.isFinishing());
    }
}
