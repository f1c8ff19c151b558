/*
 * Receives the bind result for a service, publishing its interface in the shared
 * CleanerHolder.service and clearing it on disconnect.
 */
package nc.renaelcrepus.accessibility;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import kotlin.jvm.functions.Function0;

public final class RecycleBinServiceConnection implements ServiceConnection {
    public final Function0 callback;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Assigned before the callback runs, so the callback can already reach the service through
        // CleanerHolder.
        CleanerHolder.service = ScanSession.Stub.asInterface(service);
        this.callback.invoke();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After this, code reading CleanerHolder.service sees null until a reconnect.
        CleanerHolder.service = null;
    }

    public RecycleBinServiceConnection(Function0 action) {
        this.callback = action;
    }
}
