package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Runs the messages of a {@link Dispatcher} on its own thread: 1 adds a listener (binding the remote
 * service first if it is not bound yet), 3 and 4 are the service connecting and going away, 5 removes a
 * listener and unbinds once none is left.
 */
public final class ServiceMessageCallback implements Handler.Callback {
    public final Dispatcher dispatcher;

    public ServiceMessageCallback(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Dispatcher dispatcher = this.dispatcher;
        Context context = BaseJunkApplication.appContext;
        switch (msg.what) {
            case 1: {
                Dispatcher.ServiceListener listener = (Dispatcher.ServiceListener) msg.obj;
                if (!dispatcher.listeners.contains(listener)) {
                    dispatcher.listeners.add(listener);
                }
                if (dispatcher.state == 2 && dispatcher.session != null) {
                    listener.onConnected(dispatcher.session);
                } else if (dispatcher.state == 0) {
                    dispatcher.state = 1;
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setPackage(context.getPackageName());
                    try {
                        if (!context.bindService(intent, dispatcher.connection, Context.BIND_AUTO_CREATE)) {
                            dispatcher.reset();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dispatcher.reset();
                    }
                }
                return true;
            }
            case 3: {
                dispatcher.session = ISpeedTestService.Stub.asInterface((IBinder) msg.obj);
                dispatcher.state = 2;
                for (Dispatcher.ServiceListener listener : dispatcher.listeners) {
                    listener.onConnected(dispatcher.session);
                }
                return true;
            }
            case 4:
                dispatcher.reset();
                return true;
            case 5: {
                dispatcher.listeners.remove(msg.obj);
                if (dispatcher.listeners.isEmpty() && dispatcher.state != 0) {
                    try {
                        context.unbindService(dispatcher.connection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dispatcher.session = null;
                    dispatcher.state = 0;
                }
                return true;
            }
            default:
                return false;
        }
    }
}
