package nc.renaelcrepus.accessibility;

import android.os.Handler;

/** Ends a space-clean file scan once (when it completes, fails or times out) and tells the listener. */
public final class ScanFinishAction implements Runnable {
    public final JunkCleaner2 scanner;
    public final BooleanHolder finished;
    public final JunkCleaner2.CleanListener listener;

    public ScanFinishAction(JunkCleaner2 scanner, BooleanHolder finished, JunkCleaner2.CleanListener listener) {
        this.scanner = scanner;
        this.finished = finished;
        this.listener = listener;
    }

    @Override
    public void run() {
        JunkCleaner2 scanner = this.scanner;
        if (scanner.cancelled || this.finished.value) {
            return;
        }
        this.finished.value = true;
        scanner.handler.removeCallbacksAndMessages(null);
        scanner.callback = null;
        Handler handler = scanner.callbackHandler;
        if (handler != null) {
            handler.post(() -> this.listener.onFinished());
        } else {
            this.listener.onFinished();
        }
    }
}
