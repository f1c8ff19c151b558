package nc.renaelcrepus.accessibility;

import java.util.List;
import java.util.Map;

public class RemoteConfig {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean getBoolean(boolean defResult, String... key) {
        return CollectionUtils.resolveBoolean(ConfigManager.getInstance().values, defResult, key);
    }

    public static int getInt(int def, String... key) {
        return CollectionUtils.resolveInt(ConfigManager.getInstance().values, def, key);
    }

    public static float getFloat(float defF, String... str) {
        Object resolveFloat = CollectionUtils.resolveFloat(ConfigManager.getInstance().values, str);
        float floatValue = resolveFloat instanceof Number ? ((Number) resolveFloat).floatValue() : defF;
        return floatValue;
    }

    public static String getString(String defStr, String... key) {
        return CollectionUtils.resolveString(ConfigManager.getInstance().values, defStr, key);
    }

    public static List<?> getList(List<?> defResult, String... str) {
        return CollectionUtils.resolveList(ConfigManager.getInstance().values, defResult, str);
    }

    public static Map<String, ?> getMap(Map<String, ?> defResult, String... key) {
        return CollectionUtils.resolveMap(ConfigManager.getInstance().values, defResult, key);
    }
}
