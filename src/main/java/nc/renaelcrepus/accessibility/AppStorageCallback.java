package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

// ============================================================================
// 应用存储回调接口
// ============================================================================
/**
 * App storage info callback
 */
public interface AppStorageCallback extends IInterface {
    void reportStorageInfo(AppStorageInfo appStorageInfo) throws RemoteException;
    void reportError(CleanError cleanError) throws RemoteException;

    abstract class Stub extends Binder implements AppStorageCallback {
        public static final String descriptor = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static AppStorageCallback asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface(descriptor);
            if (iInterface instanceof AppStorageCallback) {
                return (AppStorageCallback) iInterface;
            }
            return new AppStorageCallback.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                case 1:
                    data.enforceInterface(descriptor);
                    AppStorageInfo info = data.readInt() != 0 ?
                        AppStorageInfo.CREATOR.createFromParcel(data) : null;
                    reportStorageInfo(info);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    CleanError error = data.readInt() != 0 ?
                        CleanError.CREATOR.createFromParcel(data) : null;
                    reportError(error);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements AppStorageCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void reportStorageInfo(AppStorageInfo info) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (info != null) {
                            data.writeInt(1);
                            info.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyRethrow(thrown);
                }
            }

            @Override
            public void reportError(CleanError error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (error != null) {
                            data.writeInt(1);
                            error.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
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

            // Rethrows any throwable, checked ones included, without declaring it
            private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
