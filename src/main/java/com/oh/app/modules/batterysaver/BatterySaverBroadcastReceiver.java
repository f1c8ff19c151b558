/*
 * Keeps two scan-timing flags in the CleanTimePrefs store, driven by two broadcast actions. One
 * action stores the current time as the scan time and clears the boost flag. The other sets the
 * notify flag to whether the loaded scan time is less than two minutes old.
 */
package com.oh.app.modules.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.accessibility.CleanTimePrefs;
import nc.renaelcrepus.accessibility.MmkvStore;
import nc.renaelcrepus.accessibility.StringDecoder;

public final class BatterySaverBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action;
        if (intent == null) {
            action = null;
        } else {
            action = intent.getAction();
        }
        if (action != null) {
            // The hash code picks a candidate branch and equals confirms it. A null intent, a null
            // action or any other action does nothing.
            int hashCode = action.hashCode();
            if (hashCode != 1226022761) {
                if (hashCode == 1399943024 && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // 120000 ms is two minutes, so a scan 90 s ago stores true and one 3 min ago
                    // stores false.
                    if (System.currentTimeMillis() - CleanTimePrefs.loadScanTime() < 120000) {
                        MmkvStore.Companion.create(CleanTimePrefs.prefsName).putBoolean(CleanTimePrefs.notifyTimeKey, true);
                    } else {
                        MmkvStore.Companion.create(CleanTimePrefs.prefsName).putBoolean(CleanTimePrefs.notifyTimeKey, false);
                    }
                }
            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                CleanTimePrefs.saveScanTime(System.currentTimeMillis());
                MmkvStore.Companion.create(CleanTimePrefs.prefsName).putBoolean(CleanTimePrefs.boostTimeKey, false);
            }
        }
    }
}
