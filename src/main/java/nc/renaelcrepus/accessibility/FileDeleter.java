/*
 * Deletes files and directory trees through one shared instance. delete walks a list of path
 * strings and passes each non-empty one to deleteRecursively, which removes children before their
 * parent. Failures are caught inside and never reach the caller.
 */
package nc.renaelcrepus.accessibility;

import kotlin.jvm.internal.Intrinsics;

import android.os.Build;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public final class FileDeleter {
    public static final FileDeleter INSTANCE = new FileDeleter();
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Deletes a file, or a directory together with everything listed inside it.
    public final void deleteRecursively(File file) {
        Intrinsics.checkNotNullParameter(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A path that no longer exists counts as already deleted and is left alone.
        if (!file.exists()) {
            Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getPath());
            return;
        }
        int i = 0;
        if (file.isFile()) {
            try {
                // From API 26 Files.delete is used, which throws on failure and lands in the catch
                // below. Older versions use File.delete, whose boolean result is ignored.
                if (Build.VERSION.SDK_INT >= 26) {
                    Files.delete(file.toPath());
                } else {
                    file.delete();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    file.getPath();
                }
            } catch (Exception e) {
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e
                        + StringDecoder.decode(new byte[]{}, new byte[]{})
                        + file.getPath();
            }
        } else {
            File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be listed; then neither its
            // contents nor the directory itself are removed.
            if (listFiles != null) {
                int length = listFiles.length;
                while (i < length) {
                    File file2 = listFiles[i];
                    i++;
                    Intrinsics.checkNotNullExpressionValue(file2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    deleteRecursively(file2);
                }
                // The directory is deleted only after its children, because File.delete does not
                // remove a directory that still has entries.
                try {
                    file.delete();
                } catch (Exception e2) {
                    Intrinsics.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
                }
            }
        }
    }

    // Deletes each of the given paths, files and folders alike; empty paths are skipped.
    public final void delete(List<String> paths) {
        Intrinsics.checkNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (String path : paths) {
            // Each entry must be non-null, since length() is called on it.
            if (path.length() != 0) {
                deleteRecursively(new File(path));
            }
        }
    }
}
