/*
 * Runs one app-cache scan through the native library for a JunkScanner. It builds a path string
 * from the scanner's storagePath and creates a native scan handle. It then starts the scan with a
 * JunkProgressCallback, cancels that handle and reports to the scanner's listener with
 * onCleanError(null). The handle is kept in the scanner's lastScanTime field between the start and
 * cancel steps. Each native call is wrapped so that a Throwable from it is swallowed and the run
 * goes on.
 */
package nc.renaelcrepus.accessibility;

import com.oh.clean.NativeUtils;

public final class AppJunkScanRunnable implements Runnable {

    public final JunkScanner scanner;

    public AppJunkScanRunnable(JunkScanner appJunkScanner) {
        this.scanner = appJunkScanner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        JunkScanner appJunkScanner = this.scanner;
        if (appJunkScanner == null) {
            // throw null raises a NullPointerException, so a runnable built without a scanner
            // fails before any native call.
            throw null;
        }
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        StringBuilder builder = new StringBuilder().append(appJunkScanner.storagePath);
        String local = BezierMath.appendDecoded(new byte[]{}, new byte[]{}, builder);
        Preconditions.checkNotNullParameter(local, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Native failures are ignored; -1 marks a missing scan handle
        long handle = -1L;
        try {
            handle = nativeUtils.nativeCreateScanAppCache(local, 5);
        } catch (Throwable ignored) {
        }
        appJunkScanner.lastScanTime = handle;
        NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
        JunkProgressCallback junkProgressCallback = new JunkProgressCallback(appJunkScanner);
        Preconditions.checkNotNullParameter(junkProgressCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            nativeUtils2.nativeStartScanAppCache(handle, junkProgressCallback);
        } catch (Throwable ignored) {
        }
        NativeUtils nativeUtils3 = NativeUtils.INSTANCE;
        // The cancel reads the handle back from the scanner rather than from the local variable,
        // so it acts on whatever lastScanTime holds at this point.
        long savedHandle = appJunkScanner.lastScanTime;
        try {
            nativeUtils3.nativeCancelScanAppCache(savedHandle);
        } catch (Throwable ignored) {
        }
        appJunkScanner.listener.onCleanError(null);
    }
}
