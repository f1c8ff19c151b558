package nc.renaelcrepus.accessibility;

import android.graphics.Path;

import java.util.List;
import java.util.Map;

/**
 * Another name of the main helpers (see {@link CollectionUtils}) that the views and the
 * accessibility rules use: dp to px, resource colours and strings, config look-ups.
 */
public final class AppDataLoader {

    private AppDataLoader() {
    }

    /** The config section under {@code key}, empty where there is none. */
    public static Map<String, ?> load(String key) {
        return CollectionUtils.loadMap(key);
    }

    public static int dp(int dp) {
        return CollectionUtils.dp(dp);
    }

    public static float dp(float dp) {
        return CollectionUtils.dp(dp);
    }

    public static int dpToPx(int dp) {
        return CollectionUtils.dpToPx(dp);
    }

    public static int toPx(int dp) {
        return CollectionUtils.dpToPx(dp);
    }

    public static float toDp(float dp) {
        return CollectionUtils.dp(dp);
    }

    public static int getColor(int colorRes) {
        return CollectionUtils.getColor(colorRes);
    }

    public static String getString(int stringRes) {
        return CollectionUtils.getString(stringRes);
    }

    public static void loadPath(String pathData, Path path) {
        CollectionUtils.parsePath(pathData, path);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defaultValue, String... keys) {
        return CollectionUtils.getBoolean(map, defaultValue, keys);
    }

    public static int getInt(Map<String, ?> map, int defaultValue, String... keys) {
        return CollectionUtils.getInt(map, defaultValue, keys);
    }

    public static String getString(Map<String, ?> map, String defaultValue, String... keys) {
        return CollectionUtils.getString(map, defaultValue, keys);
    }

    public static <T> List<T> getList(Map<String, ?> map, List<T> defaultValue, String... keys) {
        return CollectionUtils.getList(map, defaultValue, keys);
    }
}
