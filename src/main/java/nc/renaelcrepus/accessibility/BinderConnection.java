/*
 * Tracks whether a bound service's binder is currently usable and reports each change to a
 * listener on the handler's thread. When the service connects, serviceConnection links a death
 * recipient, stores the binder and calls connect. Binder death, onServiceDisconnected and unbind
 * all end in disconnect. The bound flag lets only one transition of each kind through, so the
 * listener sees alternating onConnected and onDisconnected calls. handler must be set before any
 * callback arrives, while listener may stay null.
 */
package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class BinderConnection {

    public Handler handler;
    public ConnectionListener listener;
    /**
     * Switched with compareAndSet in connect and disconnect, so each transition notifies the
     * listener once even when several threads race to make it.
     */
    public AtomicBoolean bound = new AtomicBoolean(false);
    public IBinder binder;

    /**
     * Fires when the remote process dies. If unbind already ran, bound is false and disconnect
     * does nothing.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Thread.currentThread().getName();

            disconnect();
        }
    };

    public final void disconnect() {
        // Of the three routes into disconnect (death, onServiceDisconnected, unbind), only the
        // first to run while bound gets past this check.
        if (bound.compareAndSet(true, false)) {
            try {
                // A failed unlink is ignored so the binder is still cleared and the listener still
                // told.
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception e) {
            }
            binder = null;

            // Already on the handler's looper, the callback runs at once; from any other thread it
            // is posted to that looper.
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDisconnected();
                        }
                    }
                });
            }
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Linking comes before storing the binder. If linkToDeath throws, binder stays
                // unset and connect is never called, so bound stays false.
                service.linkToDeath(deathRecipient, 0);
                binder = service;
                connect();
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + Thread.currentThread().getName();

            disconnect();
        }
    };

    public final void connect() {
        // Only a false-to-true change notifies, so a repeated onServiceConnected without a
        // disconnect in between is silent.
        if (bound.compareAndSet(false, true)) {
            if (handler.getLooper() == Looper.myLooper()) {
                if (listener != null) {
                    listener.onConnected(binder);
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onConnected(binder);
                        }
                    }
                });
            }
        }
    }

    public void unbind() {
        try {
            // unbindService is skipped when no binder was received. The finally block runs
            // disconnect either way, which does nothing unless bound.
            if (serviceConnection != null && binder != null && BaseJunkApplication.appContext != null) {
                BaseJunkApplication.appContext.unbindService(serviceConnection);
            }
        } catch (Throwable e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
        } finally {
            disconnect();
        }
    }

    public interface ConnectionListener {
        void onConnected(IBinder binder);

        void onDisconnected();
    }
}
