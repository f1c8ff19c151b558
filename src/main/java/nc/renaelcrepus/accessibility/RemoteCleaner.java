/*
 * Defines a four-method Binder interface and its AIDL-style plumbing. Stub runs in the serving
 * process: it checks the token, unpacks each Parcel and calls the local implementation. Proxy runs
 * in the client and packs the same arguments, in the same order, before calling transact.
 * asInterface picks between the two: a binder in the same process yields the local object,
 * otherwise a Proxy. Both sides must agree on the transaction codes and the interface token, or
 * enforceInterface rejects the call.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCleaner extends IInterface {
    /**
     * Unlike the other methods, this one declares no RemoteException; the proxy rethrows transport
     * failures unchecked instead.
     */
    int registerCallback(ICleanCallback callback);
    void setLevel(int level) throws RemoteException;
    boolean isRunning() throws RemoteException;
    boolean canHandle(int eventType) throws RemoteException;

    abstract class Stub extends Binder implements RemoteCleaner {
        /**
         * The interface token. INTERFACE_TRANSACTION returns it, and every transaction case checks
         * it with enforceInterface.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // attachInterface registers this object under the token, so queryLocalInterface finds
            // it for callers in the same process.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static RemoteCleaner asInterface(android.os.IBinder b) {
            if (b == null) {
                return null;
            }
            // A non-null local interface means caller and service share a process, so calls skip
            // Parcel marshalling entirely.
            android.os.IInterface iInterface = b.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof RemoteCleaner) {
                return (RemoteCleaner) iInterface;
            }
            return new Proxy(b);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isRunning: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isRunning();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0 and are read back with != 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is wrapped by
                    // ICleanCallback.Stub.asInterface, which can yield a proxy to an object in the
                    // caller's process.
                    int result = registerCallback(ICleanCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    setLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_canHandle: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = canHandle(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder.onTransact, which handles the standard
            // framework codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation. Each call packs its arguments and sends them through
         * mRemote; mRemote is its only state.
         */
        public static class Proxy implements RemoteCleaner {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int registerCallback(ICleanCallback callback) {
                try {
                    // The Parcels come from a pool and are recycled in finally, so they return to
                    // the pool even when transact or readException throws.
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        _data.writeStrongBinder(callback.asBinder());
                        mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                        // readException rethrows an exception that the serving side reported in
                        // place of writeNoException, so it must run before the result is read.
                        _reply.readException();
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable throwable) {
                    // Any failure, RemoteException included, escapes unchecked because
                    // registerCallback declares none.
                    throw rethrowUnchecked(throwable);
                }
            }

            @Override
            public void setLevel(int level) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeInt(level);
                    // Flag 0 makes this a blocking call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_setLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token written here must match the one Stub enforces, or the call is
                    // rejected before isRunning runs.
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{-60, 118, -54, 55, -56, 113, -119, 120, -60, 122, -62, 106, -44, 112, -59, 112, -53, 112, -45, 96, -119, 80, -26, 122, -60, 74, -62, 107, -47, 112, -60, 124}, new byte[]{}));
                    mRemote.transact(Stub.TRANSACTION_isRunning, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean canHandle(int eventType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{-122, -44, -120, -107, -118, -45, -53, -38, -122, -40, -128, -56, -106, -46, -121, -46, -119, -46, -111, -62, -53, -14, -92, -40, -122, -24, -128, -55, -109, -46, -122, -34}, new byte[]{}));
                    // Arguments follow the token in the exact order onTransact reads them.
                    _data.writeInt(eventType);
                    mRemote.transact(Stub.TRANSACTION_canHandle, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: isRunning 0, registerCallback 1, setLevel
         * 2, canHandle 3. Client and service must use the same numbering, or calls reach the wrong
         * method.
         */
        static final int TRANSACTION_registerCallback = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setLevel = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_isRunning = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_canHandle = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
    }
}
