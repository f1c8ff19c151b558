package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A call on the clean service that waits for the binding: run by the service connection once it is connected. */
public final class PendingServiceCall extends Lambda<Unit> implements Function0<Unit> {
    public final Function1<? super ScanSession, Unit> call;

    public PendingServiceCall(Function1<? super ScanSession, Unit> call) {
        super(0);
        this.call = call;
    }

    @Override
    public Unit invoke() {
        ScanSession service = CleanerHolder.service;
        Preconditions.checkNotNull(service);
        this.call.invoke(service);
        return Unit.INSTANCE;
    }
}
