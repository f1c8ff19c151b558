/*
 * Wraps a permission check and a screen launch in a no-argument Kotlin function that returns
 * Boolean. When invoked, it asks AdManager about the stored event type for the stored activity;
 * only on GRANTED does it start DonePagePromoteActivity, log a debug event for two particular
 * event types, and return true, otherwise it starts nothing and returns false.
 */
package nc.renaelcrepus.accessibility;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DonePagePromoteTask extends Lambda<Boolean> implements Function0<Boolean> {
    public final DonePagePromoteActivity activity;

    public final AdManager.EventType promoteType;

    @Override
    public Boolean invoke() {
        boolean z = false;
        if (AdManager.checkPermission$default(AdManager.INSTANCE, activity, this.promoteType, null, 4) == AdManager.PermissionResult.GRANTED) {
            DonePagePromoteActivity.start(this.activity);
            int i = this.promoteType.ordinal();
            if (i == 4) {
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (i == 7) {
                Analytics.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            z = true;
        }
        return Boolean.valueOf(z);
    }

    public DonePagePromoteTask(DonePagePromoteActivity activity, AdManager.EventType promoteType) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.activity = activity;
        this.promoteType = promoteType;
    }
}
