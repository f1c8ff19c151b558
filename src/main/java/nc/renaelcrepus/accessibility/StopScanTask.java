package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Tells the clean service to stop the storage space scan that reports to the given callback. */
public final class StopScanTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final CleanEngine.Stub callback;

    public StopScanTask(CleanEngine.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        service.removeWatcher(this.callback);
        return Unit.INSTANCE;
    }
}
