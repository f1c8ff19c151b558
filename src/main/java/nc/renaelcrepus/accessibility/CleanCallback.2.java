package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class CleanCallback extends AppJunkCallback.AppJunkCallbackStub {

    public final JunkCleaner owner;

    public final BooleanFlag flag;

    public final JunkCleaner.InterfaceJunkCleanListener listener;

    public final Runnable timeout;

    public CleanCallback(JunkCleaner junkCleaner, BooleanFlag booleanFlag, JunkCleaner.InterfaceJunkCleanListener interfaceJunkCleanListener, Runnable runnable) {
        this.owner = junkCleaner;
        this.flag = booleanFlag;
        this.listener = interfaceJunkCleanListener;
        this.timeout = runnable;
    }

    @Override
    public void onAppJunkInfo(AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNullParameter(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleaner junkCleaner = this.owner;
        if (junkCleaner.released || this.flag.value) {
            return;
        }
        Handler handler = junkCleaner.callbackHandler;
        if (handler != null) {
            handler.post(new CleanCallback3(this, appJunkInfo));
        } else {
            this.listener.onJunkFound(appJunkInfo);
        }
    }

    @Override
    public void onCleanError(CleanError error) {
        this.timeout.run();
    }
}
