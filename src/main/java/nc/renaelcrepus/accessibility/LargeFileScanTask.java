/*
 * Runs a large file scan for one client binder and sends every FileTypeInfo it yields, then any
 * error, to the client's CleanEngine proxy. It writes the same fileTypeCallbacks map as
 * FileTypeScanTask but keeps its scanner in largeFileScanners. The scan runs on a thread started
 * through LargeFileScanRunnable. Each callback only posts a runnable to workHandler, which does
 * the lookup and the binder call.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class LargeFileScanTask implements Runnable {
    public final IBinder clientBinder;

    public LargeFileScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        // HashMap.put replaces any proxy that another file type task stored for this binder.
        JunkCleanService.INSTANCE.fileTypeCallbacks.put(this.clientBinder, CleanEngine.Stub.asInterface(this.clientBinder));
        LargeFileScanner fileScanner = new LargeFileScanner(new LargeFileScanner.ScanCallback() {
            @Override
            public void onFileFound(final FileTypeInfo fileInfo) {
                Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            CleanEngine callback = JunkCleanService.INSTANCE.fileTypeCallbacks.get(LargeFileScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onFileTypeInfo(fileInfo);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(final CleanError error) {
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            CleanEngine callback = JunkCleanService.INSTANCE.fileTypeCallbacks.get(LargeFileScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onCleanError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // After this, results still posted by the scanner find no callback and are
                        // skipped.
                        JunkCleanService.INSTANCE.fileTypeCallbacks.remove(LargeFileScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.largeFileScanners.remove(LargeFileScanTask.this.clientBinder);
                    }
                });
            }
        });
        // Stored before the thread starts; when run executes on workHandler, the error cleanup
        // posted to that same handler runs after this method returns.
        JunkCleanService.INSTANCE.largeFileScanners.put(this.clientBinder, fileScanner);
        new Thread(new LargeFileScanRunnable(fileScanner)).start();
    }
}
