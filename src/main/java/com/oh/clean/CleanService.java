package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.accessibility.JunkCleanService;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CleanService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        Preconditions.checkParameterNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleanService binder = JunkCleanService.INSTANCE;
        if (binder == null) {
            throw null;
        }
        return binder;
    }
}
