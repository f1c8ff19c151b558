package nc.renaelcrepus.accessibility;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

public final class BatterySaverStepCallback implements Navigator.Callback {

    public final Iterator<Navigator.EventType> remaining;
    public final BatterySaverDetailActivity activity;

    public BatterySaverStepCallback(Iterator<? extends Navigator.EventType> it, BatterySaverDetailActivity activity) {
        this.remaining = (Iterator<Navigator.EventType>) it;
        this.activity = activity;
    }

    @Override
    public void onStep(Navigator.EventType eventType) {
        Preconditions.checkNotNull(eventType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.remaining.hasNext()) {
            BatterySaverDetailActivity.runNextStep(this.activity, this.remaining);
        } else {
            this.activity.stepListener.onFinished();
        }
    }
}
