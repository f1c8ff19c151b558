package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.view.View;

/** Home hot-tool item: a tap on the action button opens the short-video cleaner. */
public final class VideoCleanClickListener implements View.OnClickListener {
    public final HotToolDelegate owner;

    public VideoCleanClickListener(HotToolDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ResultPageNavigator.instance.openSpecialCleanHome(activity);
    }
}
