/*
 * Starts a cache junk scan through JunkScanner2 for one client binder and sends each AppJunkInfo,
 * or a final error, to that client's AppJunkCallback. It shares the appJunkCallbacks map with the
 * other AppJunkCallback-based tasks but keeps its scanner in cacheScanners. The scan runs on its
 * own thread through JunkFileScanner, and every delivery is posted to workHandler.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class CacheScanTask implements Runnable {
    public final IBinder clientBinder;

    public CacheScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        // The map is shared, so the removal on error also clears the entry that other
        // AppJunkCallback tasks on the same binder read.
        JunkCleanService.INSTANCE.appJunkCallbacks.put(this.clientBinder, AppJunkCallback.CleanCallbackStub.asInterface(this.clientBinder));
        JunkScanner2 junkScanner2 = new JunkScanner2(new JunkScanner2.JunkScanListener() {
            @Override
            public void onJunkFound(final AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(CacheScanTask.this.clientBinder);
                            // A null lookup means the session already ended through an error, so
                            // the finding is dropped.
                            if (callback != null) {
                                callback.onAppJunkInfo(appJunkInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onScanError(final CleanError error) {
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AppJunkCallback callback = JunkCleanService.INSTANCE.appJunkCallbacks.get(CacheScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onCleanError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        JunkCleanService.INSTANCE.appJunkCallbacks.remove(CacheScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.cacheScanners.remove(CacheScanTask.this.clientBinder);
                    }
                });
            }
        });
        // Stored before the thread starts, so the removal posted on error has an entry to drop.
        JunkCleanService.INSTANCE.cacheScanners.put(this.clientBinder, junkScanner2);
        new Thread(new JunkFileScanner(junkScanner2)).start();
    }
}
