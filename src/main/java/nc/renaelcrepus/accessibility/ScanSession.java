/*
 * Defines a Binder IPC contract of fourteen operations, each carrying a binder, a string, both or
 * nothing. On the calling side, Stub.asInterface returns either the local implementation or a
 * Proxy. The Proxy writes the interface token and arguments into a Parcel, sends them with a
 * numeric code, then rethrows any exception the other side reported. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments in the same order and calls the abstract
 * method for that code. Proxy codes, onTransact cases and argument order must stay in step, or
 * calls land on the wrong method or read garbage.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Methods declared here without RemoteException still reach the remote side. Their Proxy versions
 * pass a RemoteException out through rethrow, so callers get it without a checked declaration.
 */
public interface ScanSession extends IInterface {
    void addWatcher(IBinder binder);

    void attachClient(IBinder binder);

    void cancelScan() throws RemoteException;

    void clearListener(IBinder binder) throws RemoteException;

    void detachClient(IBinder binder) throws RemoteException;

    void notifyFinished(IBinder binder);

    void notifyStarted(IBinder binder);

    void registerCallback(String name, IBinder binder);

    void registerObserver(IBinder binder);

    void removeWatcher(IBinder binder);

    void setListener(IBinder binder) throws RemoteException;

    void setPackageName(String packageName) throws RemoteException;

    void unregisterCallback(IBinder binder);

    void unregisterObserver(IBinder binder);

    /**
     * Base class for the receiving side. A subclass supplies the fourteen operations, and this
     * class turns incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements ScanSession {
        /**
         * Proxies write this token into each request and enforceInterface compares against it. It
         * must also equal the string given to attachInterface, or asInterface never finds the
         * local object.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface hand it back
            // within the same process, so in-process calls skip parceling entirely.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder fails here with NullPointerException. The instanceof check means a local
         * object registered under the same descriptor but of another type is wrapped in a Proxy
         * instead of cast.
         */
        public static ScanSession asInterface(IBinder binder) {
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (ScanSession)(localInterface != null && localInterface instanceof ScanSession?(ScanSession)localInterface:new Proxy(binder));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch(code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // Reads the string before the binder, matching the order in
                    // Proxy.registerCallback.
                    this.registerCallback(data.readString(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    this.unregisterCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    this.registerObserver(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    this.unregisterObserver(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    // Takes no arguments; the proxy sends only the token for this code.
                    this.cancelScan();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    this.attachClient(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    this.detachClient(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    this.setListener(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    this.clearListener(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    this.addWatcher(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    this.removeWatcher(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    this.notifyStarted(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    this.notifyFinished(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(descriptor);
                    // The one case that reads only a string, matching Proxy.setPackageName.
                    this.setPackageName(data.readString());
                    reply.writeNoException();
                    return true;
                // The framework's interface query is answered with the descriptor and no token
                // check, since the asker may not know the interface yet.
                case 1598968902: // INTERFACE_TRANSACTION
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Codes outside 1 to 14 fall back to Binder's default handling, which returns
                    // false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ScanSession {
            /**
             * Remote binder that every call is sent to. asBinder returns it, so passing a Proxy
             * back to asInterface wraps the same binder again.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void unregisterObserver(IBinder binder) {
                try {
                    // Obtained outside the inner try, so a failure here leaves nothing to recycle.
                    // A failure after this point still recycles both parcels.
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 4 pairs with case 4 in onTransact.
                        this.mRemote.transact(4, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any Throwable from obtaining, sending or reading, including a
                    // RemoteException, leaves unchanged.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setListener(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(binder);
                    // Code 8 pairs with case 8; the reply is read only for a reported exception,
                    // as there is no return value.
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void clearListener(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(binder);
                    // Code 9 pairs with case 9 in onTransact.
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void notifyStarted(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 12 pairs with case 12; the call blocks until the remote
                        // notifyStarted returns.
                        this.mRemote.transact(12, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setPackageName(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // writeString accepts null, and the receiving readString then yields null
                    // rather than failing.
                    data.writeString(packageName);
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void detachClient(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(binder);
                    // Code 7 pairs with case 7 in onTransact.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void addWatcher(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 10 pairs with case 10 in onTransact.
                        this.mRemote.transact(10, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void removeWatcher(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 11 pairs with case 11 in onTransact.
                        this.mRemote.transact(11, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void attachClient(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 6 pairs with case 6 in onTransact.
                        this.mRemote.transact(6, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void unregisterCallback(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 2 pairs with case 2; only the binder is sent, not the name given at
                        // registration.
                        this.mRemote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void notifyFinished(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 13 pairs with case 13 in onTransact.
                        this.mRemote.transact(13, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void registerObserver(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 3 pairs with case 3 in onTransact.
                        this.mRemote.transact(3, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void registerCallback(String name, IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The name is written before the binder, the same order case 1 reads them
                        // in.
                        data.writeString(name);
                        data.writeStrongBinder(binder);
                        this.mRemote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void cancelScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Code 5 sends only the token, as case 5 reads nothing further.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            // Passes a checked exception through methods that do not declare it, unwrapped.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original Throwable is thrown as it
                // is. The RuntimeException return type only lets callers write throw rethrow(...)
                // so the compiler treats the catch block as ending there.
                throw (T) thrown;
            }
        }
    }
}
