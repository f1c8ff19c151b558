/*
 * Defines a Binder interface of six notification calls, each carrying one or two ints, and the
 * client side that sends them to another process. Stub.asInterface turns an IBinder into an
 * IRecycleBinService, returning the local object when the binder lives in the same process and
 * otherwise wrapping it in Proxy. Each Proxy method writes the interface token and its ints into a
 * Parcel, performs a blocking transact with its own fixed code, and rethrows any exception the
 * remote side reported.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRecycleBinService extends IInterface {
    void notifyRangeChanged(int code, int start) throws RemoteException;

    void notifyProgressChanged(int code, int newProgress) throws RemoteException;

    void notifyStateChanged(int code) throws RemoteException;

    void notifyCountChanged(int source) throws RemoteException;

    void notifyIdChanged(int source) throws RemoteException;

    void notifyPairChanged(int source, int fallback) throws RemoteException;

    abstract class Stub extends Binder implements IRecycleBinService {
        /**
         * Identifies the interface; asInterface uses it to look up a local implementation on the
         * binder.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Returns null for a null binder; same-process callers get the object itself, so calls
         * skip marshalling, while a remote binder gets a new Proxy on every call.
         */
        public static IRecycleBinService asInterface(IBinder ptr) {
            if (ptr == null) {
                return null;
            }
            IInterface intf = ptr.queryLocalInterface(DESCRIPTOR);
            if (intf != null && (intf instanceof IRecycleBinService)) {
                return (IRecycleBinService) intf;
            }
            return new Proxy(ptr);
        }

        public static class Proxy implements IRecycleBinService {
            /**
             * The binder every call is sent through; also what asBinder returns.
             */
            public IBinder remote;

            public Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyRangeChanged(int code, int start) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first so the receiving side can check that the caller targets
                    // this interface before reading the ints.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(code);
                    data.writeInt(start);
                    // Codes map one to one onto methods: 1 range, 2 id, 3 count, 4 pair, 5 state,
                    // 6 progress; the receiver tells calls apart only by this number and the order
                    // of the ints. Flags 0 makes the call synchronous, blocking until the remote
                    // side returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows, in this process, an exception written into the reply by the remote
                    // implementation.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyProgressChanged(int code, int newProgress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(code);
                    data.writeInt(newProgress);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyStateChanged(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(code);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyCountChanged(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(source);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyIdChanged(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(source);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyPairChanged(int source, int fallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(source);
                    data.writeInt(fallback);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
