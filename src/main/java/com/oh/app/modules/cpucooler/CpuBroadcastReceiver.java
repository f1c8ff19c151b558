/*
 * Reacts to two broadcast actions, chosen by first matching the action's hashCode and then the
 * full string. For the first action, if the guide has been shown, it records the current time as
 * the first-shown time and clears the guide-shown flag. For the second, it sets the notified flag
 * to true when fewer than 120000 ms have passed since that first-shown time, and to false
 * otherwise.
 */
package com.oh.app.modules.cpucooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.accessibility.AssistantPrefs;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class CpuBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String str = null;
        // A null intent or a null action falls through and does nothing.
        if (intent != null) {
            str = intent.getAction();
        }
        if (str != null) {
            // The hash only narrows the choice; equals then confirms the action, because different
            // strings can share a hash.
            int hashCode = str.hashCode();
            if (hashCode == 1226022761) {
                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (AssistantPrefs.isGuideShown()) {
                        long currentTimeMillis = System.currentTimeMillis();
                        MmkvStore.Companion.create(AssistantPrefs.PREFS_NAME).putLong(AssistantPrefs.KEY_FIRST_SHOWN, currentTimeMillis);
                        MmkvStore.Companion.create(AssistantPrefs.PREFS_NAME).putBoolean(AssistantPrefs.KEY_GUIDE_SHOWN, false);
                    }
                }
            } else if (hashCode == 1399943024 && str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Example: first shown 60000 ms ago gives 60000 < 120000, so notified becomes
                // true; 150000 ms ago sets it to false.
                if ((System.currentTimeMillis() - AssistantPrefs.getFirstShown()) < 120000) {
                    AssistantPrefs.setNotified(true);
                } else {
                    AssistantPrefs.setNotified(false);
                }
            }
        }
    }
}
