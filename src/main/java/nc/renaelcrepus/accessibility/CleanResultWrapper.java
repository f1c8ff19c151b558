package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A clean-service request held back until the service is bound: RecycleBinServiceConnection stores the
 * binder in CleanerHolder and then invokes this, which makes the request on it.
 */
public final class CleanResultWrapper extends Lambda<Unit> implements Function0<Unit> {
    public final CleanRequest request;

    public CleanResultWrapper(CleanRequest request) {
        super(0);
        this.request = request;
    }

    @Override
    public Unit invoke() {
        this.request.start(CleanerHolder.service);
        return Unit.INSTANCE;
    }
}
