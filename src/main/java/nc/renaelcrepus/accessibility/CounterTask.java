package nc.renaelcrepus.accessibility;

import java.util.TimerTask;

public final class CounterTask extends TimerTask {
    public int count;

    @Override
    public void run() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The string is unused; only the counter update matters
        String.valueOf(count++);
        Analytics.init();
    }
}
