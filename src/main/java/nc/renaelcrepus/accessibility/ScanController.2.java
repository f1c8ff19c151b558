package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class ScanController {

    public interface ScanListener {
        void onFileFound(FileTypeInfo fileTypeInfo);
        void onScanFinished();
    }

    public final Handler callbackHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ICleanCallback2.Stub callback;
    public boolean cancelled;

    public ScanController(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public final void startScan(final ScanListener listener) {
        if (this.cancelled || this.callback != null) {
            return;
        }
        
        final CancelFlag stopped = new CancelFlag();
        stopped.value = false;
        // Finishes the scan once, on error or timeout.
        Runnable finishFn = new Runnable() {
            @Override
            public final void run() {
                if (cancelled || stopped.value) {
                    return;
                }
                stopped.value = true;
                mainHandler.removeCallbacksAndMessages(null);
                callback = null;
                Handler handler = callbackHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onScanFinished();
                        }
                    });
                } else {
                    listener.onScanFinished();
                }
            }
        };

        this.callback = new CallbackAdapter(this, stopped, listener, finishFn);
        SessionCallback sessionCallback = new SessionCallback(finishFn, this.callback);

        Preconditions.checkParameterIsNotNull(sessionCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ScanSession session = CleanerHolder.session;
        if (session != null) {
            sessionCallback.attachSession(session);
        } else {
            CleanResultWrapper wrapper = new CleanResultWrapper(sessionCallback);
            Context context = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);

            Context context2 = BaseJunkApplication.appContext;
            Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context2.bindService(intent, new RecycleBinServiceConnection(wrapper), Context.BIND_AUTO_CREATE);
        }

        this.mainHandler.postDelayed(new TimeoutTask(finishFn), 60000L);
    }
}
