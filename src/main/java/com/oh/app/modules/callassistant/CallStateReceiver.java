/*
 * Handles phone-state broadcasts and maps the state extra to 0 for idle, 1 for ringing and 2 for
 * off-hook. It passes that code, with the number extra, to the shared CallStateMonitor.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.accessibility.CallStateMonitor;
import nc.renaelcrepus.accessibility.Preconditions;
import nc.renaelcrepus.accessibility.StringDecoder;

/**
 * Monitor phone's status
 */
public final class CallStateReceiver extends BroadcastReceiver {
    public static final String PHONE_STATE_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before the null check, so a null intent is logged with a null
        // action.
        Preconditions.logValue(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        if (intent == null) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // A missing or unrecognized state extra keeps this 0, which is the same code as idle.
            int state = 0;
            String extraState = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (Preconditions.isEqual(extraState, TelephonyManager.EXTRA_STATE_IDLE)) {
                state = 0;
            } else if (Preconditions.isEqual(extraState, TelephonyManager.EXTRA_STATE_RINGING)) {
                state = 1;
            } else if (Preconditions.isEqual(extraState, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = 2;
            }
            String number = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing number is sent as an empty string, so the monitor never receives null.
            if (number == null) {
                number = "";
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            CallStateMonitor.INSTANCE.onStateChanged(state, number);
        }
    }
}
