/*
 * Tracks phone call state changes for the call assistant. A telephony listener registered in the
 * static initializer forwards each state and number to onStateChanged. That method records ring
 * and off-hook start times, may end or block a ringing call, and on return to idle hands the call
 * to reportCall. The static fields form one shared state machine: the last state and number drop
 * repeated events, and the start times are cleared after each idle report. Reports and
 * unknown-caller blocking run on new threads.
 */
package nc.renaelcrepus.accessibility;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.Iterator;
import kotlin._Assertions;
import androidx.core.content.ContextCompat;

public final class CallStateMonitor {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final CallStateMonitor INSTANCE = new CallStateMonitor();
    /**
     * Starts empty, and empty numbers return early in onStateChanged, so the first real event
     * never counts as a repeat.
     */
    public static String lastNumber = "";
    public static long offhookStartMillis;
    public static long ringStartMillis;
    public static int lastState;

    /**
     * State values follow TelephonyManager: 0 is idle, 1 is ringing and 2 is off-hook.
     */
    public final void onStateChanged(int state, String phoneNumber) {
        Preconditions.checkNotNull(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Events without a number are dropped before anything is stored, so lastState and
        // lastNumber keep their earlier values.
        if (phoneNumber.length() == 0) {
            return;
        }
        // A repeat of the same state for the same number is ignored, but the same state for a
        // different number still goes through.
        if (lastState == state) {
            if (Preconditions.areEqual(lastNumber, phoneNumber)) {
                return;
            }
        }
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    offhookStartMillis = System.currentTimeMillis();
                }
            } else {
                ringStartMillis = System.currentTimeMillis();
                Preconditions.concatPackage(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
                CallReportManager callReport = CallReportManager.INSTANCE;
                if (callReport == null) {
                    throw null;
                }
                Preconditions.checkNotNull(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With the assistant off, a ringing call only gets its start time recorded.
                if (CallAssistantManager.INSTANCE.isCallAssistantEnabled()) {
                    if (CallAssistantManager.INSTANCE == null) {
                        throw null;
                    }
                    // Unless every call is blocked, only numbers on the black list end the call
                    if (!MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockAll, false)) {
                        // A black-list match exits the loop and falls through to endCall2. If no
                        // entry matches, the non-contact rule may start a background block, and
                        // the state is stored here because the return skips the common tail.
                        Iterator<BlackListData.Item> iterator = CallAssistantManager.INSTANCE.getBlackList().iterator();
                        do {
                            if (!iterator.hasNext()) {
                                if (CallAssistantManager.INSTANCE == null) {
                                    throw null;
                                }
                                if (MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyBlockNonContact, false)
                                        && ContextCompat.checkSelfPermission(BaseJunkApplication.appContext,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
                                    new Thread(() -> CallReportManager.blockUnknownCaller(phoneNumber)).start();
                                }
                                lastState = state;
                                lastNumber = phoneNumber;
                                return;
                            }
                        } while (!TextUtils.equals(iterator.next().phoneNumber, phoneNumber));
                    }
                    callReport.endCall2(phoneNumber);
                }
            }
        } else {
            // A ring start takes precedence. For example, a ring at t=1000, then off-hook at
            // t=4000, then idle reports (number, true, 1000). Only a call seen solely off-hook is
            // reported from its off-hook time.
            if (ringStartMillis != 0) {
                reportCall(phoneNumber, true, ringStartMillis);
            } else if (offhookStartMillis != 0) {
                reportCall(phoneNumber, false, offhookStartMillis);
            }
            // Clearing both start times keeps a later idle event from reporting this call again.
            ringStartMillis = 0;
            offhookStartMillis = 0;
        }
        lastState = state;
        lastNumber = phoneNumber;
    }

    public final void reportCall(String phoneNumber, boolean ring, long millis) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CallReportManager.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CallAssistantManager.INSTANCE == null) {
            throw null;
        }
        // The call report setting counts as on when it was never stored.
        if (MmkvStore.Companion.create(CallAssistantManager.prefsName).getBoolean(CallAssistantManager.keyCallReport, true)) {
            new Thread(() -> CallReportManager.postReportActivity(phoneNumber, ring, millis)).start();
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // In debug builds with Kotlin assertions enabled, loading this class outside the process
        // named by the package name joined with a fixed string throws an AssertionError.
        if (DebugMode.isDebug()) {
            boolean isProcessMatch = TextUtils.equals(BaseJunkApplication.getProcessName(),
                    Preconditions.concatPackage(BaseJunkApplication.appContext.getPackageName(),
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (_Assertions.ENABLED && !isProcessMatch) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                throw new AssertionError(message);
            }
        }
        // Any exception during registration is swallowed, so the monitor just stays silent and
        // class loading still succeeds.
        try {
            TelephonyManager manager = (TelephonyManager) BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (manager != null) {
                manager.listen(new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNumber) {
                        // A null number becomes an empty string, which onStateChanged then
                        // ignores.
                        if (phoneNumber == null) {
                            phoneNumber = "";
                        }
                        CallStateMonitor.INSTANCE.onStateChanged(state, phoneNumber);
                    }
                }, 32); // 监听电话状态变化
            }
        } catch (Exception ignored) {
        }
    }
}
