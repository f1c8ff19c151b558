/*
 * Returns the size of a file or a directory by handing its path to native code. Directories go to
 * nativeGetDirSize and every other path goes to nativeGetFileSize.
 */
package nc.renaelcrepus.accessibility;

import com.oh.clean.NativeUtils;

import java.io.File;

public final class FileSizeUtils {

    public static final long getFileOrDirSize(File file) {
        long j;
        Preconditions.checkParameterIsNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // isDirectory is false for a path that does not exist, so such a path takes the file
        // branch.
        if (file.isDirectory()) {
            NativeUtils nativeUtils = NativeUtils.INSTANCE;
            String path = file.getPath();
            Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Any Throwable, including a link error from the native library, makes the method
            // return 0. A failure therefore looks the same as an empty directory.
            try {
                j = nativeUtils.nativeGetDirSize(path);
            } catch (Throwable unused) {
                return 0L;
            }
        } else {
            NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
            String path2 = file.getPath();
            Preconditions.checkExpressionValueIsNotNull(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(path2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // As in the directory branch, any Throwable is turned into a size of 0.
            try {
                j = nativeUtils2.nativeGetFileSize(path2);
            } catch (Throwable unused2) {
                return 0;
            }
        }
        return j;
    }
}
