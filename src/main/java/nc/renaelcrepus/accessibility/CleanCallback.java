package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class CleanCallback extends CleanCallback2.CleanCallbackStub {

    public final JunkCleaner3 scanner;
    public final CancelFlag session;
    public final JunkCleaner3.Listener listener;
    public final Runnable onDone;

    public CleanCallback(final JunkCleaner3 scanner, final CancelFlag session, final JunkCleaner3.Listener listener, final Runnable onDone) {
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
        JunkCleaner3 junkCleaner3 = this.scanner;
        if (junkCleaner3.finished || this.session.cancelled) {
            return;
        }
        Handler handler = junkCleaner3.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    CleanCallback.this.listener.onAppJunkInfo(appJunkInfo);
                }
            });
        } else {
            this.listener.onAppJunkInfo(appJunkInfo);
        }
    }
}
