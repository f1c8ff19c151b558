package nc.renaelcrepus.accessibility;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the antivirus scan found, handed from the scan page to the detail page: the number of open
 * issues, the infected apps, and whether call blocking is off or lacks its permissions.
 */
public final class ScanCounter {
    public static final ScanCounter INSTANCE = new ScanCounter();

    /** Open issues: failed checks plus infected apps; the detail page counts it down as they are fixed. */
    public static int scanCount;

    /** The infected apps the last scan found. */
    public static List<OHAVLAppInfo> apps = new ArrayList<>();

    /** Whether the call assistant is off or misses a permission. */
    public static boolean hasDangerous;

    private ScanCounter() {
    }

    public static int getScanCount() {
        return scanCount;
    }

    public static void setScanCount(int count) {
        scanCount = count;
    }
}
