package nc.renaelcrepus.accessibility;

import android.os.Handler;

import java.util.Timer;

/** The timer that watches for the usage-access grant while the user is in Settings (see {@link PollingTimerTask}). */
public final class PollingHandle {
    public Timer timer;
    public final Handler handler = new Handler();
}
