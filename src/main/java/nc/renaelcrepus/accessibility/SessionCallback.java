package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Starts the clean service's APK file scan (ScanSession.notifyStarted) for a ScanController; ends the scan at once if the call fails. */
public final class SessionCallback extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final Runnable finishAction;
    public final CleanEngine.Stub callback;

    public SessionCallback(Runnable finishAction, CleanEngine.Stub callback) {
        super(1);
        this.finishAction = finishAction;
        this.callback = callback;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.notifyStarted(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.finishAction.run();
        }
        return Unit.INSTANCE;
    }
}
