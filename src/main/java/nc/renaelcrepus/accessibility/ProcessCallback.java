package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

/** Once the remote test service is reached, stops the test that runs there. */
public final class ProcessCallback implements Dispatcher.ServiceListener {
    public final RecycleBinManager manager;

    public ProcessCallback(RecycleBinManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected(ISpeedTestService service) {
        try {
            service.stopTest();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected() {
    }
}
