package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.view.View;

/** Home hot-tool item: a tap on the whole item opens the call assistant (its guide until it is set up). */
public final class CallAssistantClickListener2 implements View.OnClickListener {
    public final HotToolDelegate owner;

    public CallAssistantClickListener2(HotToolDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallAssistantManager.INSTANCE.openAssistantScreen(activity);
    }
}
