package nc.renaelcrepus.accessibility;

import android.os.Handler;

import java.util.Timer;

public final class CleanTimer {
    public final AdManager.EventType callbackData;
    public final Action<Boolean> callback;
    public int count;
    public Timer timer;
    public final Handler handler;

    public CleanTimer(AdManager.EventType callbackData, Action<Boolean> callback) {
        Preconditions.checkNotNullParameter(callbackData, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callbackData = callbackData;
        this.callback = callback;
        this.handler = new Handler();
    }
}
