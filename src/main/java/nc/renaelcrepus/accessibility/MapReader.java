package nc.renaelcrepus.accessibility;

import java.util.Map;

/** Typed reads of one key of a parsed config map, with a default where the value is missing or of another type. */
public final class MapReader {

    private MapReader() {
    }

    public static int getInt(Map<String, ?> map, int defValue, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public static boolean getBoolean(Map<String, ?> map, boolean defValue, String key) {
        Object value = map.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, ?> getMap(Map<String, ?> map, Map<String, ?> defValue, String key) {
        Object value = map.get(key);
        return value instanceof Map ? (Map<String, ?>) value : defValue;
    }
}
