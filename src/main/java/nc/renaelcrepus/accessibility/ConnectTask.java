package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Asks the clean service to free the system's app caches at once (ScanSession.cancelScan runs PackageSizeTask). */
public final class ConnectTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public static final ConnectTask INSTANCE = new ConnectTask();

    public ConnectTask() {
        super(1);
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.cancelScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
