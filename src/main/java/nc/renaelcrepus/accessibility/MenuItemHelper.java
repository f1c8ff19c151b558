package nc.renaelcrepus.accessibility;

import android.view.MenuItem;

/** Menu item ids under the name that some pages use (see {@link HashUtils#getItemId}). */
public final class MenuItemHelper {

    private MenuItemHelper() {
    }

    public static int checkedItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }

    public static int getItemId(byte[] data, byte[] key, MenuItem item) {
        return HashUtils.getItemId(data, key, item);
    }
}
