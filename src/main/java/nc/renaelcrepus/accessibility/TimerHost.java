/*
 * Pairs a non-null activity with a Handler bound to the looper of the thread that constructs it,
 * plus a mutable timer field that starts null.
 */
package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;

public final class TimerHost {
    public Timer timer;
    public final Activity activity;
    public final Handler handler;

    public TimerHost(Activity activity) {
        Preconditions.requireNonNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.handler = new Handler();
    }
}
