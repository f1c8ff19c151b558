/*
 * Native scan callback that turns each reported file path into an AppJunkInfo and passes it to the
 * owning JunkScanner's listener. It strips a storage-path prefix whose length is computed once in
 * the constructor, splits the rest and takes the first segment as a package name. It keeps that
 * name only if it matches owner.pattern and the clean task allows it.
 */
package nc.renaelcrepus.accessibility;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

/**
 * JunkProgressCallback — 扫描进度回调。
 * 从扫描文件路径中提取包名并构建 AppJunkInfo。
 *
 * @constructor owner JunkScanner 外部引用，用于访问 listener、storagePath、context
 */
public final class JunkProgressCallback implements INativeCallback {

    public final JunkScanner owner;
    public int prefixLength;

    public JunkProgressCallback(JunkScanner scanner) {
        this.owner = scanner;
        // This is the length of storagePath plus a suffix string. onProgress cuts this many
        // characters from every path, so each reported path must be at least this long, or
        // substring throws StringIndexOutOfBoundsException.
        this.prefixLength = (scanner.storagePath + StringDecoder.decode(new byte[]{}, new byte[]{})).length();
        scanner.context.getPackageManager();
    }

    @Override
    public void onProgress(String path, int fileCount, long size, long timestamp, long extra) {
        if (path == null) return;

        String relative = path.substring(prefixLength);
        // Only the first segment is read; the rest of the path is ignored.
        Object[] parts = StringUtils.split(
                relative,
                new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})},
                false, 0, 6
        ).toArray(new String[0]);
        String[] segments = (String[]) parts;
        // An empty split gives no package candidate, so the path is skipped.
        if (segments.length != 0 ? false : true) return;

        if (!owner.pattern.matcher(segments[0]).matches()) return;
        String packageName = segments[0];
        if (!owner.cleanTask.isNameAllowed(packageName)) return;

        AppJunkInfo junk = new AppJunkInfo();
        junk.setPath2(packageName);

        String label = JunkCategoryResolver.instance.getAppLabel(packageName);
        junk.setLabel(label);
        junk.setName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        junk.size = size;
        junk.setPath(path);
        // Found entries start unchecked; the size and both times are passed through unchanged from
        // the native report.
        junk.checked = false;
        junk.modifiedTime = timestamp;
        junk.lastAccessTime = extra;
        owner.listener.onJunkFound(junk);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
