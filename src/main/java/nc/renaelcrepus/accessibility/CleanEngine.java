/*
 * Defines a Binder callback for clean results, with a local Stub that unpacks incoming
 * transactions and a Proxy that packs outgoing calls. A caller turns an IBinder into a CleanEngine
 * with Stub.asInterface, which returns the in-process object when the binder holds one and a Proxy
 * otherwise. Proxy and Stub share one wire format: code 1 carries a FileTypeInfo and code 2 a
 * CleanError. Each payload follows the interface token and an int flag that is 1 when a parcelable
 * follows and 0 for null. Proxy recycles both of its Parcels in finally, whether the call succeeds
 * or throws.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/**
 * 清理回调接口，用于接收清理过程中的文件类型信息和错误
 */
public interface CleanEngine extends IInterface {
    /**
     * 当文件类型信息回调时调用
     * @param fileTypeInfo 文件类型信息
     */
    void onFileTypeInfo(FileTypeInfo fileTypeInfo) throws RemoteException;

    /**
     * 当清理错误发生时调用
     * @param cleanError 错误信息
     */
    void onCleanError(CleanError cleanError) throws RemoteException;

    /**
     * 清理引擎的 Stub 类，用于 IPC 通信的本地实现
     */
    public abstract class Stub extends Binder implements CleanEngine {
        /**
         * 接口描述符
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * 构造函数，附加接口
         */
        public Stub() {
            // Registers this object under the descriptor string, so queryLocalInterface with that
            // descriptor returns the object itself. asInterface depends on this to skip the Proxy
            // within one process.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * 将 IBinder 转换为 CleanEngine 接口
         * @param binder 原始的 IBinder
         * @return CleanEngine 实例，如果参数为 null 则返回 null，否则返回本地或远程实现
         */
        public static CleanEngine asInterface(IBinder binder) {
            if (binder == null) {
                return (CleanEngine) null;
            }

            // A non-null result means the binder object lives in this process. The instanceof
            // check also rejects an object registered under the same descriptor but of another
            // type.
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);

            if (queryLocalInterface != null && queryLocalInterface instanceof CleanEngine) {
                return (CleanEngine) queryLocalInterface;
            }

            // The binder is remote, so calls must go through transact rather than direct method
            // calls.
            return new Proxy(binder);
        }

        /**
         * 获取实现的 IBinder
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * 处理 IPC 调用
         * @param code 调用的方法代码
         * @param data 输入数据
         * @param reply 输出数据
         * @param flags 标志位
         * @return 是否处理了调用
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = DESCRIPTOR;

            switch (code) {
                // Answers the Binder interface-descriptor query (IBinder.INTERFACE_TRANSACTION)
                // with the descriptor, without any token check.
                case 1598968902:
                    reply.writeString(str);
                    return true;
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the descriptor, before any payload is read.
                    data.enforceInterface(str);

                    // Reads the flag int written by Proxy. 0 gives null; any other value reads a
                    // FileTypeInfo from the rest of the parcel, so the read order must mirror
                    // Proxy.onFileTypeInfo.
                    FileTypeInfo fileTypeInfoTemp =
                            data.readInt() != 0 ? FileTypeInfo.CREATOR.createFromParcel(data) : null;
                    onFileTypeInfo(fileTypeInfoTemp);

                    // Writes the no-exception header that Proxy's readException expects. If
                    // onFileTypeInfo throws, this line is skipped and the exception leaves
                    // onTransact.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(str);

                    // Same flag-then-body layout as code 1, here for a CleanError.
                    CleanError cleanErrorTemp =
                            data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null;
                    onCleanError(cleanErrorTemp);

                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system transactions and
                    // returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * 代理类，用于远程调用
         */
        public static class Proxy implements CleanEngine {
            /**
             * Binder of the remote Stub; every call is sent through its transact.
             */
            public IBinder remote;

            /**
             * 构造函数
             * @param remote 原始的 IBinder
             */
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 获取代理的 IBinder
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * 远程调用 onFileTypeInfo 方法
             * @param fileTypeInfo 文件类型信息
             */
            @Override
            public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{})); // 写入接口标识
                    // Writes flag 1 plus the parcel body, or flag 0 for null, matching what Stub
                    // reads for code 1.
                    if (fileTypeInfo != null) {
                        data.writeInt(1);
                        fileTypeInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make a blocking two-way call, so reply holds the callee's answer
                    // when transact returns.
                    remote.transact(1, data, reply, 0); // 执行远程调用
                    // Rethrows any exception that the remote side recorded in the reply.
                    reply.readException();
                } catch (RemoteException e) {
                    // The caller receives the RemoteException object itself, not a wrapper, even
                    // though this override declares no checked exception.
                    throw sneakyThrow(e);
                } finally {
                    // Both Parcels go back to the pool here and must not be used afterwards.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 远程调用 onCleanError 方法
             * @param cleanError 错误信息
             */
            @Override
            public void onCleanError(CleanError cleanError) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{})); // 写入接口标识
                    if (cleanError != null) {
                        data.writeInt(1);
                        cleanError.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 selects onCleanError in Stub.onTransact and must stay equal to the
                    // case there.
                    remote.transact(2, data, reply, 0); // 执行远程调用
                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // 接口方法未声明 RemoteException，这里将异常原样抛出
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Erasure makes the cast do nothing at run time, so the original Throwable is
                // thrown unchanged. The RuntimeException return type lets callers write throw
                // sneakyThrow(e) and never receives a value.
                throw (T) thrown;
            }
        }
    }
}
