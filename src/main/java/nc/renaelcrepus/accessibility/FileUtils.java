package nc.renaelcrepus.accessibility;

import java.io.File;

import kotlin.io.FilesKt;

/** File helpers (Kotlin's File.extension and deleteRecursively). */
public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /** The part of the file name after its last dot, or "" where it has none. */
    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    /** Deletes the file or the folder with all it holds; false where something stayed. */
    public boolean deleteRecursively(File file) {
        return FilesKt.deleteRecursively(file);
    }
}
