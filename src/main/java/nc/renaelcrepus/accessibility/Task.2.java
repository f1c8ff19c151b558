package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

public class Task implements Dispatcher.ResultListener {


    @Override
    public void onEvent(RemoteData remoteData) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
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

    public Task(TaskOwner owner) {
    }
}
