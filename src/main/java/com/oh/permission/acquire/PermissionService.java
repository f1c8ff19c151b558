package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.accessibility.PermissionChecker2;
import nc.renaelcrepus.accessibility.PermissionGranter;
import nc.renaelcrepus.accessibility.PermissionRequester;
import nc.renaelcrepus.accessibility.StringDecoder;

public class PermissionService extends Service {
    public PermissionGranter binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new PermissionGranter();
        binder.checks.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new PermissionChecker2(this));
        binder.checks.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new PermissionRequester(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
    }

    public interface PermissionCheck {

        boolean check();
    }
}
