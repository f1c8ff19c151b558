/*
 * A zero-argument function singleton whose invocation registers a ProcessCallback wrapping the
 * RecycleBinManager singleton with the Dispatcher, then returns Unit.
 */
package nc.renaelcrepus.accessibility;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceCallback extends Lambda implements Function0 {
    public static final ServiceCallback INSTANCE = new ServiceCallback();

    @Override
    public Object invoke() {
        RecycleBinManager manager = RecycleBinManager.INSTANCE;
        if (manager == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each invocation registers a new ProcessCallback, so calling it twice registers two.
        Dispatcher.InstanceHolder.INSTANCE.register(new ProcessCallback(manager));
        return Unit.INSTANCE;
    }

    public ServiceCallback() {
        super(0);
    }
}
