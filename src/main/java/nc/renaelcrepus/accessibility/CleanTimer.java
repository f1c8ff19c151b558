/*
 * Holds an event type and a Boolean-returning callback together with a mutable counter, a Timer
 * slot and a Handler, for timed work driven from elsewhere.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;

import java.util.Timer;
import kotlin.jvm.functions.Function0;

public final class CleanTimer {
    public final AdManager.EventType callbackData;
    public final Function0<Boolean> callback;
    public int count;
    public Timer timer;
    public final Handler handler;

    public CleanTimer(AdManager.EventType callbackData, Function0<Boolean> callback) {
        Preconditions.checkNotNullParameter(callbackData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callbackData = callbackData;
        this.callback = callback;
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one.
        this.handler = new Handler();
    }
}
