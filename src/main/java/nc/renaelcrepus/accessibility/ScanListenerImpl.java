/*
 * Connects a Dispatcher service connection to a RecycleBinManager scan. Once connected, it starts
 * a test on the service with the stored package list and relays the service's callbacks to a
 * ProgressListener, posted through the session's handler. The session's running flag gates every
 * path. Terminal events (disconnect, a failed startTest call, and the stub's onProgress and
 * postProgress) switch the flag from true to false with compareAndSet, so only the first of them
 * to find it set reaches the listener. cancelNotification and notifyAlert only read the flag, and
 * the terminal paths also unregister the scan token's listener from the Dispatcher singleton.
 */
package nc.renaelcrepus.accessibility;

import android.os.RemoteException;

import java.util.List;

public class ScanListenerImpl implements Dispatcher.ServiceListener {

    /**
     * Passed as-is to startTest; its size is the total reported as onProgress(0, size) whenever
     * the scan ends without a result from the service.
     */
    public final List packages;

    /**
     * Supplies the shared running flag and the handler that every listener call is posted to.
     */
    public final RecycleBinManager scanSession;

    /**
     * May be null; each posted runnable checks it before calling, so a null callback silently
     * drops every event.
     */
    public final RecycleBinManager.ProgressListener callback;

    /**
     * Its listener is what every terminal path removes from the Dispatcher singleton.
     */
    public final Dispatcher.ListenerRef scanToken;

    public ScanListenerImpl(RecycleBinManager scanSession, RecycleBinManager.ProgressListener callback, List packages, Dispatcher.ListenerRef scanToken) {
        this.scanSession = scanSession;
        this.callback = callback;
        this.packages = packages;
        this.scanToken = scanToken;
    }

    /**
     * Treats a lost connection as the end of the scan, reported as zero progress out of the full
     * package count.
     */
    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // compareAndSet lets only one terminal path notify; if a result already cleared the flag,
        // nothing more is posted.
        if (this.scanSession.running.compareAndSet(true, false)) {
            this.scanSession.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(0, packages.size());
                    }

                }
            });
        }

        // Unregisters even when the flag was already false, so a repeated disconnect still leaves
        // no registration behind.
        Dispatcher.InstanceHolder.INSTANCE.unregister(this.scanToken.listener);
    }

    /**
     * If the scan was stopped before the connection arrived, the service is never asked to test.
     * Otherwise the packages go to startTest with a stub that maps the service's callbacks onto
     * the listener.
     */
    @Override
    public void onConnected(ISpeedTestService testApi) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ISpeedTestService rk = testApi;
        // The flag is only read here, not cleared. Unregistering happens inside the posted
        // runnable, after the listener has been told.
        if (!this.scanSession.running.get()) {
            this.scanSession.handler.post(new Runnable() {

                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(0, packages.size());
                    }

                    Dispatcher.InstanceHolder.INSTANCE.unregister(scanToken.listener);
                }
            });
        } else {
            try {
                rk.startTest(this.packages, new IRemoteService.Stub() {

                    @Override
                    public void onProgress(final int current, final int total) {
                        // Terminal: forwards the service's current/total to the listener
                        // unchanged, e.g. onProgress(3, 10) arrives as callback.onProgress(3, 10).
                        if (scanSession.running.compareAndSet(true, false)) {
                            scanSession.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onProgress(current, total);
                                    }

                                }
                            });
                        }

                        // Runs outside the compareAndSet check, so a late terminal call still
                        // unregisters.
                        Dispatcher.InstanceHolder.INSTANCE.unregister(scanToken.listener);
                    }

                    @Override
                    public void cancelNotification(final int count) {
                        // Non-terminal: skipped once any terminal path has cleared the flag.
                        if (scanSession.running.get()) {
                            scanSession.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // A count of 0 triggers onCancel first, and onCount(0)
                                        // still follows; any other count only reaches onCount.
                                        if (count == 0) {
                                            callback.onCancel();
                                        }

                                        callback.onCount(count);
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void postProgress(final int current, final int total) {
                        // Terminal like onProgress above, but the listener receives onStart with
                        // no arguments.
                        if (scanSession.running.compareAndSet(true, false)) {
                            scanSession.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onStart();
                                    }

                                }
                            });
                        }

                        Dispatcher.InstanceHolder.INSTANCE.unregister(scanToken.listener);
                    }

                    @Override
                    public void notifyAlert(final int current, final boolean total, final String statusMessage) {
                        // Non-terminal: passes the int, boolean and message through to onFinish
                        // while the scan is still running.
                        if (scanSession.running.get()) {
                            scanSession.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFinish(current, total, statusMessage);
                                    }

                                }
                            });
                        }
                    }
                });
            } catch (RemoteException e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                // A failed startTest call ends the scan the same way a disconnect does.
                if (this.scanSession.running.compareAndSet(true, false)) {
                    this.scanSession.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(0, packages.size());
                            }

                        }
                    });
                }

                Dispatcher.InstanceHolder.INSTANCE.unregister(this.scanToken.listener);
            }

        }
    }
}
