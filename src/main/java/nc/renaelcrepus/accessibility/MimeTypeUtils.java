package nc.renaelcrepus.accessibility;

import android.webkit.MimeTypeMap;

/** MIME types of file extensions. */
public final class MimeTypeUtils {

    private MimeTypeUtils() {
    }

    /** The MIME type of the extension, or null where the system knows none. */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
