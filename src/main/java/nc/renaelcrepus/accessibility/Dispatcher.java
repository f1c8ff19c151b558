/*
 * Manages a connection to a speed-test service on a dedicated handler thread. Registering,
 * unregistering, connecting and disconnecting are each posted as a message (codes 1, 5, 3 and 4)
 * to one handler whose callback is a ServiceMessageCallback. Because of this, listener changes and
 * connection events are processed one at a time, in posting order, on that thread. reset clears
 * the session and state and notifies every listener of a disconnect.
 */
package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Dispatcher {
    /**
     * The copy-on-write list lets reset iterate while listeners are added or removed from another
     * thread, without a concurrent modification error.
     */
    public final List<ServiceListener> listeners = (List<ServiceListener>) new CopyOnWriteArrayList();

    public ISpeedTestService session;

    /**
     * Volatile, so threads other than the handler thread see the latest written value.
     */
    public volatile int state = 0;

    public Handler handler;

    public static class ListenerRef {
        public ServiceListener listener;
    }

    public interface ServiceListener {
        void onDisconnected();

        void onConnected(ISpeedTestService service);
    }

    /**
     * Both callbacks only post messages. The binder travels as the message object of code 3, so
     * the connection is handled on the handler thread.
     */
    public ServiceConnection connection = (ServiceConnection) new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Handler handler = Dispatcher.this.handler;
            handler.sendMessage(handler.obtainMessage(3, service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Handler handler = Dispatcher.this.handler;
            handler.sendMessage(handler.obtainMessage(4));
        }
    };

    /**
     * The argument is not used. The thread must be started before getLooper, which waits until the
     * thread's looper exists.
     */
    public Dispatcher(DefaultConstructorMarker callback) {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();

        this.handler = new Handler(thread.getLooper(), (new ServiceMessageCallback(this)));
    }

    public final void reset() {
        this.session = null;
        this.state = 0;
        // Null entries in the list are skipped.
        for (Object object : this.listeners) {
            if (object != null)
                ((Dispatcher.ServiceListener) object).onDisconnected();
        }
    }

    public static class InstanceHolder {
        /**
         * The holder class defers creating the single instance, and its thread, until INSTANCE is
         * first read.
         */
        public static final Dispatcher INSTANCE = new Dispatcher(null);
    }

    /**
     * Only posts code 5. The listener is removed later, on the handler thread, in order with other
     * queued messages.
     */
    public synchronized void unregister(ServiceListener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.handler.sendMessage(this.handler.obtainMessage(5, listener));
    }

    public synchronized void register(ServiceListener listener) {
        this.handler.sendMessage(this.handler.obtainMessage(1, listener));
    }
}
