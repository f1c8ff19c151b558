package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.permission.acquire.PermissionService;

import java.util.HashMap;

/**
 * The permission service's binder: tells other processes whether the permission checked under a
 * key is granted (transaction {@link #TRANSACTION_IS_GRANTED}: key in, 1 or 0 out).
 */
public final class PermissionGranter extends Binder {
    public static final int TRANSACTION_IS_GRANTED = IBinder.FIRST_CALL_TRANSACTION;

    public final HashMap<String, PermissionService.PermissionCheck> checks = new HashMap<>();

    public final boolean isGranted(String key) {
        PermissionService.PermissionCheck check = checks.get(key);
        return check != null && check.check();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_IS_GRANTED) {
            boolean granted = isGranted(data.readString());
            if (reply != null) {
                reply.writeNoException();
                reply.writeInt(granted ? 1 : 0);
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
