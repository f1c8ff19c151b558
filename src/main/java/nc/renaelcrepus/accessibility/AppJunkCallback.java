/*
 * Defines a Binder IPC callback that carries two notifications, app junk info and a clean error,
 * using the AIDL stub and proxy pattern. The proxy writes the interface token, a presence flag and
 * the parcelable into a Parcel, then transacts with code 1 or 2. The stub's onTransact checks the
 * token, rebuilds the object or null, and calls the matching method on the implementation.
 * asInterface returns either the in-process object or a new proxy.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public interface AppJunkCallback extends IInterface {

    void onAppJunkInfo(AppJunkInfo appJunkInfo) throws RemoteException;

    void onCleanError(CleanError cleanError) throws RemoteException;

    /**
     * This is the receiving side: subclasses implement the two callbacks, and the constructor
     * registers this object under the descriptor so that queryLocalInterface in asInterface can
     * find it.
     */
    abstract class CleanCallbackStub extends Binder implements AppJunkCallback {
        public static final String DESCRIPTOR
                = StringDecoder.decode(new byte[]{}, new byte[]{});

        public CleanCallbackStub() {
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static AppJunkCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // If the binder lives in this process and was attached with the same descriptor, the
            // implementation is returned directly and nothing is marshalled; otherwise each call
            // goes through a proxy.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof AppJunkCallback) {
                return (AppJunkCallback) iInterface;
            }

            return new CleanCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's interface query by writing the descriptor into the
                // reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    // Throws if the token the caller wrote does not match DESCRIPTOR, so the call
                    // is not dispatched.
                    data.enforceInterface(DESCRIPTOR);

                    AppJunkInfo _arg0;
                    // The leading int is the presence flag the proxy writes: 0 means the caller
                    // passed null, and any other value means a parcelled object follows.
                    if ((0 != data.readInt())) {
                        _arg0 = AppJunkInfo.CREATOR.createFromParcel(data);

                    } else {
                        _arg0 = null;
                    }
                    onAppJunkInfo(_arg0);
                    // Writes the no-exception header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);

                    CleanError _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = CleanError.CREATOR.createFromParcel(data);

                    } else {
                        _arg0 = null;
                    }

                    onCleanError(_arg0);
                    reply.writeNoException();

                    return true;
                }
                // Codes other than 1 and 2 are left to Binder's own handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * This is the sending side: it wraps a remote binder and turns each callback into a
         * transaction with flags 0, so each call waits until the receiver's onTransact has
         * returned.
         */
        public static class CleanCallbackProxy implements AppJunkCallback {
            public IBinder remote;

            public CleanCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onAppJunkInfo(AppJunkInfo appJunkInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Mirrors the stub's decoding: flag 1 followed by the object, or flag 0
                        // alone for null.
                        if ((null != appJunkInfo)) {
                            data.writeInt(1);
                            appJunkInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        remote.transact(1, data, reply, 0);
                        // Rethrows any exception the receiver recorded in the reply.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // RemoteException and any other throwable leave the method unchecked, because
                    // the overriding methods declare no throws clause.
                    throw sneakyRethrow(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError cleanError) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if ((null != cleanError)) {
                            data.writeInt(1);
                            cleanError.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 must match the case the stub uses to dispatch onCleanError.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyRethrow(thrown);
                }

            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }

}
