/*
 * The phone's part, not the program's: the size of the shared storage, as the phone's file system
 * reports it through StatFs. Robolectric's StatFs knows no volume until one is registered, so every
 * size read before this step is 0 blocks.
 */
package phone;

import android.os.Environment;
import org.robolectric.shadows.ShadowStatFs;

/** Step storage:TOTAL_MB/FREE_MB gives the external storage a size, in MB (4 KB blocks). */
final class StorageSteps {
    private StorageSteps() {
    }

    static void storage(String arg) {
        String[] parts = arg.trim().split("/");
        int total = Integer.parseInt(parts[0].trim()) * 256;
        int free = Integer.parseInt(parts[1].trim()) * 256;
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), total, free, free);
    }
}
