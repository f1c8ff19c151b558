package nc.renaelcrepus.accessibility;

import com.oh.clean.NativeUtils;

/**
 * Runs the junk-file scan of a {@link JunkScanner2} on the calling thread with the native scanner
 * (temp and log files, empty folders, thumbnail folders), then tells the scanner's listener that it ended.
 */
public final class JunkFileScanner implements Runnable {
    public final JunkScanner2 scanner;

    public JunkFileScanner(JunkScanner2 scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        JunkScanner2 scanner = this.scanner;
        scanner.foundPaths.clear();
        long[] totalSize = new long[]{0L};
        long handle = -1L;
        try {
            handle = NativeUtils.INSTANCE.nativeCreateScanJunkFile(scanner.scanPath, 8);
        } catch (Throwable ignored) {
        }
        scanner.scanStartTime = handle;
        JunkScanCallback callback = new JunkScanCallback(scanner, totalSize);
        try {
            NativeUtils.INSTANCE.nativeStartScanJunkFile(handle, callback);
        } catch (Throwable ignored) {
        }
        try {
            NativeUtils.INSTANCE.nativeCancelScanJunkFile(scanner.scanStartTime);
        } catch (Throwable ignored) {
        }
        scanner.listener.onScanError(null);
    }
}
