package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class RecycleBinServiceConnection implements ServiceConnection {
    public final Action callback;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanerHolder.service = ICleanerService.Stub.asInterface(service);
        this.callback.invoke();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanerHolder.service = null;
    }

    public RecycleBinServiceConnection(Action action) {
        this.callback = action;
    }
}
