package nc.renaelcrepus.accessibility;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

/** Files of the running space-clean session: all that the scan found, and those the detail page has cleaned since. */
public final class SessionCache {
    /** Every file the last file-type scan reported. */
    public static final ArrayList<FileTypeInfo> scannedFiles = new ArrayList<>();
    /** Files cleaned on the detail page, not yet taken off the totals of the space-clean page. */
    public static final ArrayList<FileTypeInfo> cleanedFiles = new ArrayList<>();

    private SessionCache() {
    }
}
