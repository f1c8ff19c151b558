/*
 * Defines a Binder interface with four calls (pinging a list of hosts, a reachability check with a
 * timeout, starting a test that reports to a callback, and stopping it), plus the Stub and Proxy
 * pair that carry those calls between processes. asInterface hands back the local Stub when the
 * binder lives in the same process, and otherwise wraps the binder in a Proxy. Each Proxy method
 * writes an interface token and its arguments into a Parcel, sends it with a fixed transaction
 * code and reads the reply. Stub.onTransact dispatches on the same codes, 1 to 4, and unpacks the
 * arguments in the same order, so both sides must change together.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface for the speed test service.
 */
public interface ISpeedTestService extends IInterface {
    
    List<String> pingHosts(List<String> hosts) throws RemoteException;
    
    boolean isReachable(int timeout) throws RemoteException;
    
    void startTest(List<String> hosts, IRemoteService callback) throws RemoteException;
    
    void stopTest() throws RemoteException;
    
    /**
     * Implementation stub for ISpeedTestService
     */
    abstract class Stub extends Binder implements ISpeedTestService {
        /**
         * Identifies this interface in INTERFACE_TRANSACTION replies, in enforceInterface checks
         * and in queryLocalInterface lookups.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        public static ISpeedTestService asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy, so callers must handle a null result.
            if (binder == null) return null;
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISpeedTestService) {
                return (ISpeedTestService) iin;
            }
            return new Proxy(binder);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    // enforceInterface reads the caller's token and rejects the call if it differs
                    // from DESCRIPTOR; it must run first because the token precedes the arguments
                    // in the parcel.
                    data.enforceInterface(descriptor);
                    List<String> hosts = data.createStringArrayList();
                    List<String> result = this.pingHosts(hosts);
                    // The success header must be written before the result, because the Proxy
                    // calls readException before it reads the list.
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    int timeout = data.readInt();
                    boolean reachable = this.isReachable(timeout);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0, and the Proxy treats any non-zero value
                    // as true.
                    reply.writeInt(reachable ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    List<String> hosts2 = data.createStringArrayList();
                    // The callback arrives as a raw binder and is turned back into an
                    // IRemoteService before startTest receives it.
                    IRemoteService callback = IRemoteService.Stub.asInterface(data.readStrongBinder());
                    this.startTest(hosts2, callback);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    this.stopTest();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 4 go to Binder's own handling, which covers the
                    // platform's reserved transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }
        
        public static class Proxy implements ISpeedTestService {
            /**
             * Binder of the remote Stub; every call goes out through its transact.
             */
            public IBinder mRemote;
            
            public Proxy(IBinder remote) {
                mRemote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            
            @Override
            public List<String> pingHosts(List<String> hosts) throws RemoteException {
                // Both parcels come from the platform pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStringList(hosts);
                    mRemote.transact(1, data, reply, 0);
                    // readException rethrows an exception reported by the remote side before any
                    // result is read.
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public boolean isReachable(int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{
                            -18, 38, -32, 103, -30, 33, -93, 57, -24, 59, -32, 32,
                            -2, 58, -28, 38, -29, 103, -20, 42, -4, 60, -28, 59,
                            -24, 103, -60, 25, -24, 59, -32, 32, -2, 58, -28, 38,
                            -29, 26, -24, 59, -5, 32, -18, 44}, new byte[]{}));
                    data.writeInt(timeout);
                    mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void startTest(List<String> hosts, IRemoteService callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStringList(hosts);
                    // callback must be non-null, because its binder is fetched directly.
                    data.writeStrongBinder(callback.asBinder());
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void stopTest() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only the token is sent; the reply still carries the exception header that
                    // readException checks.
                    mRemote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
