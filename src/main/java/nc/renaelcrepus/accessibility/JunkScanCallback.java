/*
 * Takes per-file progress callbacks from a native scan and turns each new path into an AppJunkInfo
 * for the scanner's listener. Every reported size is added to totalSize, a one-element array
 * shared with the caller so the running total is visible outside. Duplicate paths are caught
 * through the scanner's shared foundPaths set, which holds lowercased keys.
 */
package nc.renaelcrepus.accessibility;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class JunkScanCallback implements INativeCallback {
    public final JunkScanner2 scanner;

    public final long[] totalSize;

    @Override // com.oh.clean.module.common.INativeCallback
    public void onProgress(String path, int i, long size, long modifiedTime, long accessTime) {
        // A null path is skipped completely: it is neither counted nor reported.
        if (path != null) {
            // The size is added before the duplicate check. With "/A/x" then "/a/x", each 10
            // bytes, the total becomes 20 but only one AppJunkInfo is reported.
            totalSize[0] = totalSize[0] + size;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Formatter.formatFileSize(this.scanner.context, size);
            Locale locale = Locale.CHINA;
            Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A fixed locale keeps the lowercase key the same whatever the device locale is.
            String lowerPath = path.toLowerCase(locale);
            Preconditions.checkNotNullExpressionValue(lowerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            // Each path is reported only once, regardless of case
            if (this.scanner.foundPaths.contains(lowerPath)) {
                return;
            }
            this.scanner.foundPaths.add(lowerPath);
            AppJunkInfo appJunkInfo = new AppJunkInfo();
            appJunkInfo.setPath2("");
            appJunkInfo.setLabel("");
            appJunkInfo.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appJunkInfo.size = size;
            // The info keeps the path as reported, while deduplication uses the lowercased form.
            appJunkInfo.setPath(path);
            appJunkInfo.modifiedTime = modifiedTime;
            appJunkInfo.lastAccessTime = accessTime;
            this.scanner.listener.onJunkFound(appJunkInfo);
        }
    }

    public JunkScanCallback(JunkScanner2 junkScanner, long[] sizeHolder) {
        this.scanner = junkScanner;
        this.totalSize = sizeHolder;
    }
}
