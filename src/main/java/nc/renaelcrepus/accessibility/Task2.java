/*
 * Stops a remote speed test once the service connection is reported, and drops its listener
 * registration on both connect and disconnect, so each instance reacts to at most one connection
 * event.
 */
package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

public class Task2 implements Dispatcher.ServiceListener {


    @Override
    public void onConnected(ISpeedTestService remoteData) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // A RemoteException from stopTest is only printed, so the unregister call below still runs
        // whether or not the stop reached the service.
        try {
            remoteData.stopTest();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        //取消订阅
        Dispatcher.InstanceHolder.INSTANCE.unregister(this);
    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        //取消订阅
        Dispatcher.InstanceHolder.INSTANCE.unregister(this);
    }

    public Task2(RecycleBinManager owner) {
    }
}
