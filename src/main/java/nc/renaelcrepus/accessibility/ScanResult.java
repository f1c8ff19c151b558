package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Tells the clean service to stop the APK scan that reports to the given callback (APK manager closing). */
public final class ScanResult extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final CleanEngine.Stub callback;

    public ScanResult(CleanEngine.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        service.notifyFinished(this.callback);
        return Unit.INSTANCE;
    }
}
