/*
 * Runs a single clean request against CleanService and reports completion to an
 * InterfaceJunkCleanListener. startClean builds a CleanCallback and a CleanRequestImpl around a
 * shared finish runnable. It starts the request on the ScanSession already held, or binds the
 * service first, and queues a one-minute timeout on the main-looper handler. activeCallback marks
 * a request in flight, so later calls are ignored until the finish step clears it. released stops
 * new requests and also suppresses the finish step.
 */
package nc.renaelcrepus.accessibility;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

public final class JunkCleaner {

    public static final String TYPE_RESIDUAL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String TYPE_OBSOLETE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String CONFIG_5 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * When non-null, onFinished is posted to this handler; when null, onFinished runs on whatever
     * thread triggers the finish step.
     */
    public final Handler callbackHandler;

    /**
     * Main-looper handler whose only posting here is the timeout; the finish step clears it.
     */
    public final Handler mainHandler;

    public AppJunkCallback.CleanCallbackStub activeCallback;

    public boolean released;

    public interface InterfaceJunkCleanListener {
        void onFinished();

        void onJunkFound(AppJunkInfo appJunkInfo);
    }

    public JunkCleaner(Handler handler) {
        this.callbackHandler = handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Default-argument constructor: the handler argument is ignored
    public JunkCleaner(Handler handler, int i) {
        this.callbackHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns silently when released, when the listener is null or when a request is already
     * active, so overlapping calls never start a second clean.
     */
    public final void startClean(String str, InterfaceJunkCleanListener interfaceJunkCleanListener) {
        if (this.released) {
            return;
        }
        if (interfaceJunkCleanListener == null) {
            return;
        }
        if (this.activeCallback != null) {
            return;
        }
        // Shared with CleanCallback; finishRunnable flips it to true on its first run, so any
        // later trigger does nothing.
        BooleanFlag booleanFlag = new BooleanFlag();
        booleanFlag.value = false;
        // Runs once: on error, on timeout or when the scan completes
        Runnable finishRunnable = new Runnable() {
            @Override
            public final void run() {
                JunkCleaner cleaner = JunkCleaner.this;
                if (!cleaner.released) {
                    if (!booleanFlag.value) {
                        booleanFlag.value = true;
                        // Removes the pending timeout so it cannot fire after a normal finish;
                        // clearing activeCallback lets the next startClean go ahead.
                        cleaner.mainHandler.removeCallbacksAndMessages(null);
                        cleaner.activeCallback = null;
                        Handler handler = cleaner.callbackHandler;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    interfaceJunkCleanListener.onFinished();
                                }
                            });
                        } else {
                            interfaceJunkCleanListener.onFinished();
                        }
                    }
                }
            }
        };
        CleanCallback cleanCallback = new CleanCallback(this, booleanFlag, interfaceJunkCleanListener, finishRunnable);
        this.activeCallback = cleanCallback;
        CleanRequest cleanRequest = new CleanRequestImpl(finishRunnable, str, cleanCallback);
        Preconditions.checkNotNullParameter(cleanRequest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanSession scanSession = CleanerHolder.service;
        if (scanSession != null) {
            cleanRequest.start(scanSession);
        } else {
            CleanResultWrapper scanRequest = new CleanResultWrapper(cleanRequest);
            Context context = AppContext.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context2 = AppContext.appContext;
            Preconditions.checkNotNullExpressionValue(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Without a held session, the request is wrapped and the service is bound; flag 1 is
            // Context.BIND_AUTO_CREATE, so the service is created if it is not running.
            context2.bindService(intent, new RecycleBinServiceConnection(scanRequest), 1);
        }
        // Queued on both paths: TimeoutRunnable wraps finishRunnable and waits 60,000 ms (one
        // minute); finishing earlier removes it from mainHandler.
        this.mainHandler.postDelayed(new TimeoutRunnable(finishRunnable), 60000L);
    }
}
