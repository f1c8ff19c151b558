/*
 * Gets a remote progress value through a binder. The binder comes from a content provider call
 * built from the app package name. The interface is cached in a static field and shared by every
 * caller. Callers get 0 whenever no service could be reached or the remote call fails.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.oh.batterymonitor.MonitorProvider;

final public class BatteryServiceBridge {
    /**
     * Stays null until a provider call returns a bundle that holds a binder. No code in this class
     * sets it back to null.
     */
    public static AcquireService service;
    public static final BatteryServiceBridge instance;

    public final int getServiceValue() {
        // The provider lookup is repeated on every call while no interface is cached. A missing
        // bundle or binder therefore gives 0 now and another attempt next time.
        if (service == null) {
            if (MonitorProvider.Companion == null) {
                throw new NullPointerException();
            }
            String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.parse(prefix + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bundle bundle = CollectionUtils.callProvider(uri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
            if (bundle != null) {
                IBinder binder = bundle.getBinder(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (binder != null) {
                    try {
                        // The death recipient is registered with flags 1 before the interface is
                        // cached. If linking fails, the error is only logged and the interface is
                        // still cached.
                        binder.linkToDeath(BinderDeathRecipient.instance, 1);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    service = AcquireService.AcquireServiceStub.asInterface(binder);
                }
            }
        }
        // A local copy keeps the null check and the remote call on the same reference even if the
        // static field is changed meanwhile.
        AcquireService temp = service;
        if (temp != null) {
            try {
                if (false) {
                    throw (new RemoteException());
                }

                Preconditions.assertNotNull(temp);
                return temp.getProgress();
            } catch (RemoteException e) {
                // A failed remote call is mapped to 0, the same result as having no service.
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The instance is created eagerly when the class loads.
        instance = new BatteryServiceBridge();
    }
}
