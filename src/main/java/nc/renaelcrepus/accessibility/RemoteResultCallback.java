package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

import java.util.List;

public class RemoteResultCallback implements ServiceConnector.ServiceListener {
    public final ScanController2.ResultListener callback;
    public final List list;

    public RemoteResultCallback(ScanController2 scanController, ScanController2.ResultListener callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(ISpeedTestService service) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        try {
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
