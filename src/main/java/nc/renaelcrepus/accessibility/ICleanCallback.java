/*
 * Defines a Binder interface that carries accessibility callbacks across processes. Callers get an
 * implementation through Stub.asInterface, which returns the local object in the same process and
 * a Proxy otherwise. Each Proxy method writes an interface token and its arguments into a Parcel
 * and sends a numbered transaction. Stub.onTransact reads them back in the same order and
 * dispatches to the matching abstract method. Codes 1, 2 and 3 mean onInterrupt,
 * onAccessibilityEvent and onEventData on both sides, so a change to one side needs the same
 * change on the other.
 */
package nc.renaelcrepus.accessibility;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

public interface ICleanCallback extends IInterface {
   void onEventData(int eventType, String packageName);

   void onAccessibilityEvent(AccessibilityEvent event);

   void onInterrupt();

   public abstract static class Stub extends Binder implements ICleanCallback {
      public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

      public Stub() {
         // Registers this object under the descriptor, so queryLocalInterface finds it and
         // in-process callers skip the Proxy.
         this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

      public static ICleanCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, so its calls go through a
            // Proxy that marshals them.
            return (local != null && local instanceof ICleanCallback ? (ICleanCallback)local : new Stub.Proxy(binder));
         }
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
            this.onInterrupt();
            break;
         case 2:
            data.enforceInterface(descriptor);
            AccessibilityEvent event;
            // A leading int marks whether an event follows. The Proxy writes 0 for a null event,
            // so the event is rebuilt only when the flag is non-zero.
            if (data.readInt() != 0) {
               event = AccessibilityEvent.CREATOR.createFromParcel(data);
            } else {
               event = null;
            }

            this.onAccessibilityEvent(event);
            break;
         case 3:
            data.enforceInterface(descriptor);
            // Arguments are read in the order the Proxy wrote them: the int first, then the
            // string.
            this.onEventData(data.readInt(), data.readString());
            break;
         default:
            return super.onTransact(code, data, reply, flags);
         // This is the value of IBinder.INTERFACE_TRANSACTION. The reply carries the descriptor so
         // a caller can check which interface the binder implements.
         case 1598968902:
            reply.writeString(descriptor);
            return true;
         }

         // Writing "no exception" lets the Proxy's readException return normally.
         reply.writeNoException();
         return true;
      }

      public static class Proxy implements ICleanCallback {
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public void onAccessibilityEvent(AccessibilityEvent event) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  // The token must match the Stub's DESCRIPTOR, or enforceInterface on the
                  // receiving side throws SecurityException.
                  data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  if (event != null) {
                     data.writeInt(1);
                     event.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }

                  // Flags 0 make this a blocking call that waits for the reply. readException then
                  // rethrows any exception the remote side reported.
                  this.remote.transact(2, data, reply, 0);
                  reply.readException();
               } finally {
                  // Both parcels are recycled in finally, so they go back to the pool even when
                  // transact or readException throws.
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }

         }

         @Override
         public void onInterrupt() {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  this.remote.transact(1, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }

         }

         @Override
         public void onEventData(int eventType, String packageName) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  data.writeInt(eventType);
                  data.writeString(packageName);
                  this.remote.transact(3, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }

         }

         // rethrows checked exceptions such as RemoteException without declaring them
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }
   }
}
