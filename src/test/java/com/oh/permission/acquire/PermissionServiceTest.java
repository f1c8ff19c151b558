package com.oh.permission.acquire;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** Job 13: the service other processes bind to learn whether a permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    private static int ask(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Both checks are filed under hidden (empty) keys: the overlay check, put last, answers.
        data.writeString("");
        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply.readInt();
    }

    @Test
    public void binderAnswersWhetherThePermissionIsGranted() throws Exception {
        IBinder binder = Robolectric.buildService(PermissionService.class).create().get().onBind(new Intent());
        assertEquals(0, ask(binder));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(1, ask(binder));
    }
}
