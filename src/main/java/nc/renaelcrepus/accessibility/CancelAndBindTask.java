package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Tells the clean service to stop the app storage scan that reports to the given callback. */
public final class CancelAndBindTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final AppStorageCallback.Stub callback;

    public CancelAndBindTask(AppStorageCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        service.unregisterObserver(this.callback);
        return Unit.INSTANCE;
    }
}
