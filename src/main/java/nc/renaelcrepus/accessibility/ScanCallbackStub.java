package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

/** The binder callback of a space-clean file scan: passes each file on, and ends the scan when the service reports its end. */
public final class ScanCallbackStub extends CleanEngine.Stub {
    public final JunkCleaner2 scanner;
    public final BooleanHolder finished;
    public final JunkCleaner2.CleanListener listener;
    public final Runnable finishAction;

    public ScanCallbackStub(JunkCleaner2 scanner, BooleanHolder finished, JunkCleaner2.CleanListener listener, Runnable finishAction) {
        this.scanner = scanner;
        this.finished = finished;
        this.listener = listener;
        this.finishAction = finishAction;
    }

    @Override
    public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.scanner.cancelled || this.finished.value) {
            return;
        }
        Handler handler = this.scanner.callbackHandler;
        if (handler != null) {
            handler.post(() -> this.listener.onFileTypeInfo(fileTypeInfo));
        } else {
            this.listener.onFileTypeInfo(fileTypeInfo);
        }
    }

    @Override
    public void onCleanError(CleanError cleanError) {
        this.finishAction.run();
    }
}
