package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Starts the clean service's app storage scan with the given callback; ends the scan at once if the call fails. */
public final class ScanConnectionTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final Runnable finishAction;
    public final AppStorageCallback.Stub callback;

    public ScanConnectionTask(Runnable finishAction, AppStorageCallback.Stub callback) {
        super(1);
        this.finishAction = finishAction;
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.registerObserver(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.finishAction.run();
        }
        return Unit.INSTANCE;
    }
}
