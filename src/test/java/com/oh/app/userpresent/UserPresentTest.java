package com.oh.app.userpresent;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the provider other processes call so that the app's process starts. */
@RunWith(RobolectricTestRunner.class)
public class UserPresentTest {

    @Test
    public void callAnswersAnEmptyBundle() {
        Bundle answer = RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://com.oh.app.userpresent"), "present", null, null);
        assertTrue(answer.isEmpty());
    }
}
