/*
 * Listener for a connection to the ISpeedTestService. Once connected it pings the stored host list
 * and hands the result to the RecycleBinManager callback.
 */
package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

import java.util.List;

public class RemoteResultCallback implements Dispatcher.ServiceListener {
    public final RecycleBinManager.ResultListener callback;
    public final List list;

    public RemoteResultCallback(RecycleBinManager scanController, RecycleBinManager.ResultListener callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onConnected(ISpeedTestService service) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
            // The callback gets the result only if pingHosts returns; on RemoteException the trace
            // is printed and the callback is never called.
            this.callback.onResult(service.pingHosts(this.list));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
