package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Starts the clean service's app-cache scan with the given callback; ends the scan at once if the call fails. */
public final class CleanServiceCall extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final Runnable finisher;
    public final AppJunkCallback.CleanCallbackStub callback;

    public CleanServiceCall(Runnable finisher, AppJunkCallback.CleanCallbackStub callback) {
        super(1);
        this.finisher = finisher;
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.attachClient(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.finisher.run();
        }
        return Unit.INSTANCE;
    }
}
