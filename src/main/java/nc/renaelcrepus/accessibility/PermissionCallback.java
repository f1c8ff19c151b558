package nc.renaelcrepus.accessibility;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;

/**
 * Asks the permission screen's missing permissions one after another: once one is granted it
 * requests the next, and after the last it brings the screen back to the front.
 */
public final class PermissionCallback implements AdManager.Callback {
    public final Iterator<AdManager.EventType> iterator;
    public final PermissionRequestActivity activity;

    public PermissionCallback(Iterator<AdManager.EventType> iterator, PermissionRequestActivity activity) {
        this.iterator = iterator;
        this.activity = activity;
    }

    @Override
    public void onEvent(AdManager.EventType eventType) {
        Preconditions.checkNotNullParameter(eventType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (iterator.hasNext()) {
            PermissionRequestActivity.requestNextPermission(activity, iterator);
        } else {
            PermissionRequestActivity.restartActivity(activity);
        }
    }
}
