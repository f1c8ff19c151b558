package nc.renaelcrepus.accessibility;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DonePagePromoteTask extends Lambda<Boolean> implements Function0<Boolean> {
    public final DonePagePromoteActivity activity;

    public final Navigator.EventType promoteType;

    @Override
    public Boolean invoke() {
        boolean z = false;
        if (Navigator.requestPermission$default(Navigator.INSTANCE, activity, this.promoteType, null, 4) == Navigator.PermissionResult.GRANTED) {
            DonePagePromoteActivity.start(this.activity);
            int i = this.promoteType.ordinal();
            if (i == 4) {
                EventLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (i == 7) {
                EventLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            z = true;
        }
        return Boolean.valueOf(z);
    }

    public DonePagePromoteTask(DonePagePromoteActivity activity, Navigator.EventType promoteType) {
        super(0);
        this.activity = activity;
        this.promoteType = promoteType;
    }
}
