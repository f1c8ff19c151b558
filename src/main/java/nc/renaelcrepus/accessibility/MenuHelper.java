package nc.renaelcrepus.accessibility;

import android.view.MenuItem;

/** Menu item ids under the name that some pages use (see {@link HashUtils#getItemId}). */
public final class MenuHelper {

    private MenuHelper() {
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int itemIdOf(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }
}
