/*
 * Receives scan-engine callbacks and forwards each found file type to a ScanController listener.
 * The call is posted to the controller's callback handler, or made directly when that handler is
 * null. Results are dropped once either cancel flag is set, and an engine error runs the finish
 * action.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class CallbackAdapter extends CleanEngine.Stub {

    public final ScanController outer;
    public final BooleanFlag cancelFlag;
    public final ScanController.ScanListener listener;
    public final Runnable finish;

    public CallbackAdapter(ScanController outer, BooleanFlag cancelFlag, ScanController.ScanListener listener, Runnable finish) {
        this.outer = outer;
        this.cancelFlag = cancelFlag;
        this.listener = listener;
        this.finish = finish;
    }

    @Override
    public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
        Preconditions.checkParameterIsNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both flags are checked: outer.cancelled belongs to the controller, and cancelFlag is the
        // one handed to this adapter.
        if (outer.cancelled || cancelFlag.value) {
            return;
        }
        Handler handler = outer.callbackHandler;
        if (handler != null) {
            handler.post(new FileTypeTask(this, fileTypeInfo));
        } else {
            listener.onFileFound(fileTypeInfo);
        }
    }

    @Override
    public void onCleanError(CleanError e) {
        // The error object is not inspected; any error leads straight to finish.
        finish.run();
    }
}
