/*
 * Receives per-item progress from a native scan, adds each reported size into a running total that
 * the caller can also see, and forwards each item to the host scanner's listener as a FileTypeInfo
 * built from the reported values.
 */
package nc.renaelcrepus.accessibility;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class FileScanCallback2 implements INativeCallback {
    public final LargeFileScanner host;
    /**
     * This is a one-element array, so the caller and this callback share one mutable total at
     * index 0.
     */
    public final long[] sizes;

    @Override
    public void onProgress(String name, int count, long size, long modifiedTime, long totalSize) {
        // Progress with a null name is neither counted nor forwarded.
        if (name != null) {
            // The total adds the size argument as passed in, not the swapped field values set
            // below.
            this.sizes[0] += size;
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            Formatter.formatFileSize(this.host.context, size);
            StringDecoder.decode(new byte[0], new byte[0]);
            FileTypeInfo fileTypeInfo = new FileTypeInfo();
            fileTypeInfo.setName(name);
            // As in FileScanCallback: FileTypeInfo.modifiedTime holds the size (the space screens read it so)
            fileTypeInfo.size = modifiedTime;
            fileTypeInfo.count = count;
            fileTypeInfo.modifiedTime = size;
            fileTypeInfo.totalSize = totalSize;
            this.host.listener.onFileFound(fileTypeInfo);
        }
    }

    public FileScanCallback2(LargeFileScanner largeFileScanner, long[] sizes) {
        this.host = largeFileScanner;
        this.sizes = sizes;
    }
}
