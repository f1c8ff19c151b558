package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class CleanCallback extends AppJunkCallback.CleanCallbackStub {

    public final JunkCleaner scanner;
    public final BooleanFlag session;
    public final JunkCleaner.InterfaceJunkCleanListener listener;
    public final Runnable onDone;

    public CleanCallback(final JunkCleaner scanner, final BooleanFlag session, final JunkCleaner.InterfaceJunkCleanListener listener, final Runnable onDone) {
        super();
        this.scanner = scanner;
        this.session = session;
        this.listener = listener;
        this.onDone = onDone;
    }

    @Override
    public void onCleanError(final CleanError cleanError) {
        this.onDone.run();
    }

    @Override
    public void onAppJunkInfo(final AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleaner junkCleaner3 = this.scanner;
        if (junkCleaner3.released || this.session.value) {
            return;
        }
        Handler handler = junkCleaner3.callbackHandler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    CleanCallback.this.listener.onJunkFound(appJunkInfo);
                }
            });
        } else {
            this.listener.onJunkFound(appJunkInfo);
        }
    }
}
