package nc.renaelcrepus.accessibility;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ticks once a second while the user is in Settings granting a permission for the result page's
 * promotion: on the main thread it asks the item's callback whether the permission is there now,
 * and stops polling once it is or after a minute.
 */
public final class PollTask extends TimerTask {
    public final CleanTimer item;

    public PollTask(CleanTimer item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
    }

    @Override
    public void run() {
        this.item.handler.post(() -> poll(this.item));
    }

    public static final void poll(CleanTimer item) {
        item.count++;
        boolean granted = item.callback.invoke();
        if (granted || item.count >= AdManager.CHECK_LIMIT_MILLIS / AdManager.CHECK_INTERVAL_MILLIS) {
            Timer timer = item.timer;
            if (timer != null) {
                timer.cancel();
            }
            item.timer = null;
        }
    }
}
