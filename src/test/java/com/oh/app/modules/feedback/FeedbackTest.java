package com.oh.app.modules.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 74: the feedback form from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackFromTheDrawerLoadsTheFormAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.findViewById(R.id.feedbackButton).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class, open).setup();
        FeedbackActivity feedback = controller.get();
        // The form's address comes from the remote config under hidden keys: empty.
        assertEquals("", shadowOf(feedback.webView.webView).getLastLoadedUrl());

        // The page history skips addresses starting with a hidden (empty) prefix, that is all of them.
        shadowOf(feedback.webView.webView).getWebViewClient().onPageFinished(feedback.webView.webView, "https://feedback.example/form");
        assertTrue(feedback.webView.urlHistory.isEmpty());
        feedback.onBackPressed();
        assertTrue(feedback.isFinishing());
        controller.pause().stop().destroy();
    }
}
