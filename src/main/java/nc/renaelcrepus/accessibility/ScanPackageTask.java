package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Asks the clean service to clear the cache of one app (ScanSession.setPackageName). */
public final class ScanPackageTask extends Lambda<Unit> implements Function1<ScanSession, Unit> {
    public final String packageName;

    public ScanPackageTask(String packageName) {
        super(1);
        this.packageName = packageName;
    }

    @Override
    public Unit invoke(ScanSession service) {
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.setPackageName(this.packageName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
