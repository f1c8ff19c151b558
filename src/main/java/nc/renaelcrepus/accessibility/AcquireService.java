/*
 * Binder interface for a remote service that can be started and stopped, queried for status
 * numbers, and given callback binders. AcquireServiceStub is the receiving side: onTransact reads
 * the transaction code, checks the interface token, calls the matching method on the concrete
 * subclass and writes the result into the reply. AcquireServiceProxy is the calling side: each
 * method writes the token and any argument into a pooled Parcel, sends it with transact, rethrows
 * any exception the other side reported and reads the result. Both sides must agree on the
 * transaction codes and on the order in which values are written and read.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AcquireService extends IInterface {

    /**
     * Each call sends one transaction and waits for the reply; it carries no argument and returns
     * no result.
     */
    void start() throws RemoteException;

    void stop() throws RemoteException;

    void unregisterCallback(IBinder iBinder) throws RemoteException;

    /**
     * The callback is passed as a raw binder, and the stub receives it through readStrongBinder.
     */
    void registerCallback(IBinder iBinder) throws RemoteException;

    abstract class AcquireServiceStub extends Binder implements AcquireService {
        /**
         * Checked by enforceInterface against the token that proxies write. asInterface also uses
         * it to look up a local implementation.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        public AcquireServiceStub() {
            // Registers this object as the local implementation, which lets queryLocalInterface in
            // asInterface return it without going through a proxy.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        static public AcquireService asInterface(IBinder iBinder) {
            // A null binder throws NullPointerException here. In the same process the registered
            // object comes back and is called directly; otherwise the result is null and a proxy
            // wraps the binder.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iInterface != null) && (iInterface instanceof AcquireService)) {
                return (AcquireService) iInterface;
            }
            // A new proxy is created on every call that finds no local object.
            return (new AcquireServiceProxy(iBinder));
        }
        @Override
        public IBinder asBinder() {
            return this;
        }
        /**
         * Returns true for each code it handles. Any other code goes to Binder.onTransact, which
         * returns false for codes it does not recognise.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers interface-descriptor queries with DESCRIPTOR without checking a token
                // first.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);

                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface throws SecurityException if the token at the front of data
                    // differs from DESCRIPTOR, so a mismatched caller never reaches
                    // registerCallback.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder iBinder = data.readStrongBinder();
                    this.registerCallback(iBinder);
                    // writeNoException writes the success marker that the proxy's readException
                    // consumes before any result is read.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder iBinder = data.readStrongBinder();
                    this.unregisterCallback(iBinder);
                    reply.writeNoException();
                    return true;
                }
                case transactionStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isActive: {
                    data.enforceInterface(DESCRIPTOR);

                    boolean boolVal = this.isActive();
                    // Booleans travel as ints: true becomes 1 and false becomes 0, and the proxy
                    // treats any nonzero int as true.
                    int intVal = ((boolVal) ? 1 : 0);

                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int intVal = this.getState();
                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
                case TRANSACTION_getPriority: {
                    data.enforceInterface(DESCRIPTOR);
                    int intVal = this.getPriority();
                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
                case TRANSACTION_getProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    int intVal = this.getProgress();
                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
                case TRANSACTION_getRetryCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int intVal = this.getRetryCount();
                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
                case TRANSACTION_getErrorCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int intVal = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(intVal);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds the remote binder and turns each interface call into one synchronous transaction.
         */
        public static class AcquireServiceProxy implements AcquireService {
            public IBinder remote;
            public AcquireServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come before any argument because the stub's enforceInterface
                    // reads it first.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Flags 0 make transact block until the reply arrives; a dead remote shows up
                    // here as a RemoteException.
                    this.remote.transact(transactionStart, data, reply, 0);
                    // Rethrows an exception that the stub side wrote into the reply. After
                    // writeNoException it only skips the marker.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The callback binder follows the token, which matches the stub's
                    // readStrongBinder after enforceInterface.
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    // The int is read only after readException, in the same order as the stub's
                    // writeNoException followed by writeInt.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte[] descriptorBytes = new byte[]{
                            -23, -31, -25, -96, -27, -26, -92, -20, -21, -6,
                            -2, -21, -8, -9, -25, -31, -28, -25, -2, -31,
                            -8, -96, -61, -61, -27, -32, -29, -6, -27, -4,
                            -57, -17, -28, -17, -19, -21, -8};
                    data.writeInterfaceToken(StringDecoder.decode(descriptorBytes, new byte[]{}));
                    this.remote.transact(TRANSACTION_isActive, data, reply, 0);
                    reply.readException();
                    return (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public int getPriority() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_getPriority, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            /**
             * Declares no checked exception, so any failure is rethrown through rethrowUnchecked
             * instead.
             */
            @Override
            public int getProgress() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_getProgress, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } catch (Throwable throwable) {
                    // The catch covers the RemoteException from transact as well as runtime
                    // errors. The original throwable propagates unchanged, and the throw keyword
                    // lets the block end without a return value.
                    throw rethrowUnchecked(throwable);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public int getRetryCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_getRetryCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public int getErrorCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.remote.transact(TRANSACTION_getErrorCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows any throwable, checked or not, without declaring it.
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to a type variable is unchecked and erased, so no cast happens at run
                // time and the throwable is thrown as it is.
                throw (T) thrown;
            }
        }

        /**
         * Codes run from FIRST_CALL_TRANSACTION + 0 to + 9, and both stub and proxy choose cases
         * by these values. Changing one renumbers that call for both sides built from this file,
         * and it no longer matches a peer built with different numbers.
         */
        static final int transactionStart = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isActive= (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPriority = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getRetryCount = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getErrorCode = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 9);
    }

    /**
     * Declared after the stub but part of the same interface. Each of these maps to one
     * transaction that returns a single int, or a boolean in the case of isActive.
     */
    int getState() throws RemoteException;

    boolean isActive() throws RemoteException;

    int getPriority() throws RemoteException;

    /**
     * Unlike the other queries, this declares no RemoteException; the proxy rethrows it unchecked
     * instead.
     */
    int getProgress();

    int getRetryCount() throws RemoteException;

    int getErrorCode() throws RemoteException;
}
