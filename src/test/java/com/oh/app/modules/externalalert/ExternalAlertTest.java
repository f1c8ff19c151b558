package com.oh.app.modules.externalalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import nc.renaelcrepus.accessibility.CleanupManager;
import nc.renaelcrepus.accessibility.DefaultHeaderItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 72: the out-of-app alert shown as a screen when it may not draw over other apps. */
@RunWith(RobolectricTestRunner.class)
public class ExternalAlertTest {

    @After
    public void tearDown() {
        CleanupManager.currentJob = null;
    }

    @Test
    public void alertJumpsToTheMainScreen() {
        CleanupManager.currentJob = new DefaultHeaderItem();
        ExternalAlertActivity activity = Robolectric.buildActivity(ExternalAlertActivity.class).setup().get();
        activity.findViewById(R.id.jumpButton).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                main.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertClosesOnItsCrossAndAtOnceWithoutAnAlert() {
        CleanupManager.currentJob = new DefaultHeaderItem();
        ExternalAlertActivity shown = Robolectric.buildActivity(ExternalAlertActivity.class).setup().get();
        shown.findViewById(R.id.closeImageView).performClick();
        assertTrue(shown.isFinishing());
        assertNull(shadowOf(shown).getNextStartedActivity());

        CleanupManager.currentJob = null;
        assertTrue(Robolectric.buildActivity(ExternalAlertActivity.class).create().get().isFinishing());
    }
}
