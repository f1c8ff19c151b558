/*
 * Advances a run of steps on BatterySaverDetailActivity each time AdManager reports an event,
 * sharing one iterator of event types with the activity. While the iterator still has items, it is
 * handed back to showNextStep; once it is exhausted, the activity's relaunchCallback runs instead.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

public final class BatterySaverStepCallback implements AdManager.Callback {

    public final Iterator<AdManager.EventType> remaining;
    public final BatterySaverDetailActivity activity;

    public BatterySaverStepCallback(Iterator<? extends AdManager.EventType> it, BatterySaverDetailActivity activity) {
        this.remaining = (Iterator<AdManager.EventType>) it;
        this.activity = activity;
    }

    @Override
    public void onEvent(AdManager.EventType eventType) {
        Preconditions.checkNotNull(eventType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The branch depends only on the iterator and not on which eventType arrived.
        if (this.remaining.hasNext()) {
            BatterySaverDetailActivity.showNextStep(this.activity, this.remaining);
        } else {
            this.activity.relaunchCallback.invoke();
        }
    }
}
