/*
 * Receives broadcasts and updates the shared state in the BatteryMonitor singleton. The action's
 * hashCode picks a branch, and equals confirms the match. Four actions only mark the monitor as
 * charging or discharging. The fifth runs only while BatteryMonitor.listenerCount is positive. It
 * reads several int extras from the intent and, for each value that changed, stores the new value
 * and posts callbacks on the main handler. It also drives message 102 on the poll handler and
 * resets the stored timestamps.
 */
package nc.renaelcrepus.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                // The hashCode switch skips string comparison for unrelated actions; a hash match
                // still has to pass equals before any branch acts.
                int i = action.hashCode();
                if (i != -1886648615) {
                    if (i != -1538406691) {
                        if (i != -54942926) {
                            if (i != 948344062) {
                                if (i == 1019184907 && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                    BatteryMonitor.INSTANCE.markCharging();
                                }
                            } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                BatteryMonitor.INSTANCE.markCharging();
                            }
                        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            BatteryMonitor.INSTANCE.markDischarging();
                        }
                    } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor batteryMonitor = BatteryMonitor.INSTANCE;
                        if (batteryMonitor == null) {
                            throw new NullPointerException();
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        // With no registered listeners this broadcast is ignored completely and
                        // leaves every field unchanged.
                        if (BatteryMonitor.listenerCount > 0) {
                            // Maps the extra to a sequence value: 1 gives 0, 2 gives 1, and 3, 4
                            // or 5 give 2; any other value leaves the sequence unchanged.
                            // postLevelCallbacks gets the old and new values and runs only when
                            // they differ.
                            int intExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            if (intExtra != 1) {
                                if (intExtra == 2) {
                                    int i2 = BatteryMonitor.sequence;
                                    if (i2 != 1) {
                                        BatteryMonitor.sequence = 1;
                                        batteryMonitor.postLevelCallbacks(i2, 1);
                                    }
                                } else if (intExtra == 3 || intExtra == 4 || intExtra == 5) {
                                    int i3 = BatteryMonitor.sequence;
                                    if (i3 != 2) {
                                        BatteryMonitor.sequence = 2;
                                        batteryMonitor.postLevelCallbacks(i3, 2);
                                    }
                                }
                            } else {
                                int i4 = BatteryMonitor.sequence;
                                if (i4 != 0) {
                                    BatteryMonitor.sequence = 0;
                                    batteryMonitor.postLevelCallbacks(i4, 0);
                                }
                            }
                            // Only values 2 and 3 change the charging mark here.
                            if (intExtra == 2) {
                                batteryMonitor.markCharging();
                            } else if (intExtra == 3) {
                                batteryMonitor.markDischarging();
                            }
                            int intExtra2 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            int intExtra3 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 100);
                            BatteryMonitor.maxLevel = intExtra3;
                            // Turns the raw reading into a percentage of the maximum; for example,
                            // 45 with a maximum of 50 gives 4500 / 50 = 90.
                            int i5 = (intExtra2 * 100) / intExtra3;
                            int i6 = BatteryMonitor.level;
                            if (i6 != i5) {
                                BatteryMonitor.level = i5;
                                if (BatteryMonitor.listenerCount > 0 && (!BatteryMonitor.callbacks.isEmpty())) {
                                    // The callbacks are copied into a new HashSet before posting,
                                    // so the runnable works on the listeners present at this
                                    // moment.
                                    BatteryMonitor.mainHandler.post(new LevelChangedRunnable(new HashSet<>(BatteryMonitor.callbacks.values()), i6, i5));
                                }
                                batteryMonitor.dispatchLevel(batteryMonitor.computeRemainingMinutes());
                            }
                            // The default of 273 makes a missing extra come out as 0 after the
                            // offset is subtracted.
                            int intExtra4 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 273) - 273;
                            int i7 = BatteryMonitor.capacity;
                            if (i7 != intExtra4) {
                                BatteryMonitor.capacity = intExtra4;
                                if (BatteryMonitor.listenerCount > 0 && (!BatteryMonitor.callbacks.isEmpty())) {
                                    BatteryMonitor.mainHandler.post(new TemperatureChangedRunnable(new HashSet<>(BatteryMonitor.callbacks.values()), i7, intExtra4));
                                }
                            }
                            // Remaps the value before storing it: 1 gives 0, 2 gives 1 and 4 gives
                            // 2. Any other value, such as 0 or 3, is stored unchanged.
                            int intExtra5 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            if (intExtra5 == 1) {
                                intExtra5 = 0;
                            } else if (intExtra5 != 2) {
                                if (intExtra5 == 4) {
                                    intExtra5 = 2;
                                }
                            } else {
                                intExtra5 = 1;
                            }
                            if (BatteryMonitor.mode != intExtra5) {
                                BatteryMonitor.mode = intExtra5;
                            }
                            // Below the maximum level, or when not charging, the full-charge timer
                            // is cleared and any pending message 102 is cancelled.
                            if (BatteryMonitor.level != BatteryMonitor.maxLevel || !BatteryMonitor.charging) {
                                BatteryMonitor.lastUpdateMillis = 0L;
                                BatteryMonitor.pollHandler.removeMessages(102);
                            } else if (BatteryMonitor.lastUpdateMillis == 0L) {
                                BatteryMonitor.lastUpdateMillis = System.currentTimeMillis();
                                BatteryMonitor.pollHandler.removeMessages(102);
                                BatteryMonitor.pollHandler.sendEmptyMessage(102);
                            }
                            // stopped makes the reset below happen once each time the level drops
                            // below the maximum, and reaching the maximum again re-arms it.
                            if (BatteryMonitor.level >= BatteryMonitor.maxLevel) {
                                BatteryMonitor.stopped = false;
                            } else if (!BatteryMonitor.stopped) {
                                BatteryMonitor.chargeTimeMillis = 0L;
                                PrefTimestampStore.INSTANCE.saveScanTime(0L);
                                PrefTimestampStore.INSTANCE.saveBoostTime(0L);
                                BatteryMonitor.stopped = true;
                            }
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    }
                } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    BatteryMonitor.INSTANCE.markDischarging();
                }
            }
        }
    }
}
