/*
 * Starts an app junk scan for one client binder and relays each finding back to that client over
 * IPC. The client's callback proxy and the JunkScanner are both kept in JunkCleanService maps
 * keyed by the binder. The scan runs on its own thread, while every delivery is posted to
 * JunkCleanService.workHandler. An error is delivered once and then both map entries are dropped,
 * which ends the session: findings posted after that find no callback.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class AppJunkScanTask implements Runnable {
    public final IBinder clientBinder;

    public AppJunkScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        // Registered before the scanner exists, so a finding posted by the scan thread can look
        // the proxy up under the same binder key.
        JunkCleanService.INSTANCE.appJunkCallbacks.put(this.clientBinder, AppJunkCallback.CleanCallbackStub.asInterface(this.clientBinder));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        filterConfig.skipSystemApps = true;
        AppFilter appFilter = new AppFilter(filterConfig);
        JunkScanner.ScanListener listener = new JunkScanner.ScanListener() {
            @Override
            public void onJunkFound(final AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Delivery moves to the handler thread, so the scan thread never makes the binder
                // call and the shared HashMap is read on one thread.
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(AppJunkScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onAppJunkInfo(appJunkInfo);
                            }
                        } catch (RemoteException e) {
                            // A failed call, such as one to a dead client, is only printed and the
                            // scan goes on.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onCleanError(final CleanError error) {
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(AppJunkScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onCleanError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        JunkCleanService.INSTANCE.appJunkCallbacks.remove(AppJunkScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.appJunkScanners.remove(AppJunkScanTask.this.clientBinder);
                    }
                });
            }
        };
        JunkScanner junkScanner = new JunkScanner(appFilter, listener);
        JunkCleanService.INSTANCE.appJunkScanners.put(this.clientBinder, junkScanner);
        AppJunkScanRunnable junkScanRunnable = new AppJunkScanRunnable(junkScanner);
        // When run executes on workHandler, as JunkCleanService posts it, any error cleanup posted
        // by the new thread queues behind this method and finds the scanner already stored.
        new Thread(junkScanRunnable).start();
    }
}
