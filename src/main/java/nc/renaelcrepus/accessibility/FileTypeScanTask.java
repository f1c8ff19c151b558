/*
 * Runs a file type scan for one client binder, reporting each FileTypeInfo and a final error to
 * the client's CleanEngine proxy. The proxy sits in fileTypeCallbacks, which LargeFileScanTask
 * also uses, and the FileTypeScanner sits in fileTypeScanners; both are keyed by the binder.
 * Scanning happens on a new thread. The scanner's callbacks only post work to workHandler, where
 * the map lookup and the binder call take place.
 */
package nc.renaelcrepus.accessibility;

import android.os.IBinder;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeScanTask implements Runnable {
    public final IBinder clientBinder;

    public FileTypeScanTask(IBinder iBinder) {
        this.clientBinder = iBinder;
    }

    @Override
    public final void run() {
        JunkCleanService.INSTANCE.fileTypeCallbacks.put(this.clientBinder, CleanEngine.Stub.asInterface(this.clientBinder));
        FileTypeScanner mediaScanner = new FileTypeScanner(new FileTypeScanner.ScanCallback() {
            @Override
            public void onFileFound(final FileTypeInfo fileInfo) {
                Preconditions.checkNotNull(fileInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                JunkCleanService.workHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            CleanEngine callback = JunkCleanService.INSTANCE.fileTypeCallbacks.get(FileTypeScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onFileTypeInfo(fileInfo);
                            }
                        } catch (RemoteException e) {
                            // A RemoteException is only printed and the entry stays, so later
                            // results still try this client.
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
                            CleanEngine callback = JunkCleanService.INSTANCE.fileTypeCallbacks.get(FileTypeScanTask.this.clientBinder);
                            if (callback != null) {
                                callback.onCleanError(error);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Both entries are removed only after the error is sent, so the client
                        // receives it before its registration is dropped.
                        JunkCleanService.INSTANCE.fileTypeCallbacks.remove(FileTypeScanTask.this.clientBinder);
                        JunkCleanService.INSTANCE.fileTypeScanners.remove(FileTypeScanTask.this.clientBinder);
                    }
                });
            }
        });
        JunkCleanService.INSTANCE.fileTypeScanners.put(this.clientBinder, mediaScanner);
        new Thread(new FileTypeScanRunnable(mediaScanner)).start();
    }
}
