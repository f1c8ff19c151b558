package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Run when the user declines the antivirus page's "open app lock" dialog: shows the warning dialog. */
public final class ConfirmAction extends Lambda<Unit> implements Function0<Unit> {
    public final DangerWarningDialog warningDialog;

    public ConfirmAction(DangerWarningDialog warningDialog) {
        super(0);
        this.warningDialog = warningDialog;
    }

    @Override
    public Unit invoke() {
        this.warningDialog.show();
        return Unit.INSTANCE;
    }
}
