package nc.renaelcrepus.accessibility;

import android.app.Activity;
import android.view.View;

/** Home hot-tool item: a tap on the action button opens the notification organizer (its guide while it is off). */
public final class OrganizerClickListener implements View.OnClickListener {
    public final HotToolDelegate owner;

    public OrganizerClickListener(HotToolDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        OrganizerHelper.openOrganizer(activity);
    }
}
