package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Starts the clean service's storage space scan (files by type) with the given callback; ends the scan at once if the call fails. */
public final class StartScanTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final Runnable finishAction;
    public final CleanEngine.Stub callback;

    public StartScanTask(Runnable finishAction, CleanEngine.Stub callback) {
        super(1);
        this.finishAction = finishAction;
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.addWatcher(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.finishAction.run();
        }
        return Unit.INSTANCE;
    }
}
