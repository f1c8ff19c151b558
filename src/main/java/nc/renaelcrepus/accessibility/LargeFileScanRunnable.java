/*
 * Runs one native storage scan on whatever thread executes it. It creates a scan space for the
 * external storage root and stores its id on the scanner. It then runs the scan with a
 * FileScanCallback2 that adds sizes into a one-element array, cancels the scan space, and calls
 * the listener's onError with null.
 */
package nc.renaelcrepus.accessibility;

import android.os.Environment;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;

/**
 * Scans the external storage with the native scanner and then notifies the scanner's listener.
 * */
public final class LargeFileScanRunnable implements Runnable {

    @Override
    public final void run() {

        LargeFileScanner scanner = this.scanner;
        if (scanner == null) {
            // A null scanner ends the run with a NullPointerException before any native call.
            throw null;
        }

        System.currentTimeMillis();
        long[] totalSize = new long[]{0L};
        String path = Environment.getExternalStorageDirectory().getPath();
        // -1 stays the id if creating the scan space throws, and the start and cancel calls still
        // receive it.
        long space = -1L;
        try {
            space = NativeUtils.INSTANCE.nativeCreateScanSpace(path, 8);
        }
        catch (Throwable ignored) {
        }

        long id = space;
        scanner.lastTimestamp = id;

        FileScanCallback2 callback = new FileScanCallback2(scanner, totalSize);
        try {
            NativeUtils.INSTANCE.nativeStartScanSpace(id, callback);
        } catch (Throwable ignored) {
        }

        try {
            NativeUtils.INSTANCE.nativeCancelScanSpace(scanner.lastTimestamp);
        }
        catch (Throwable ignored) {
        }

        // The summary values are evaluated but not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(scanner.context, totalSize[0]);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        System.currentTimeMillis();

        this.scanner.listener.onError(null);
    }

    public LargeFileScanRunnable(LargeFileScanner scanner) {
        this.scanner = scanner;
    }

    public final LargeFileScanner scanner;


}
