/*
 * Extends RemoteAppRule with a numeric level. The level is looked up from a string field of the
 * JSON map through the static levelByName table, which maps two decoded names to 16 and 4.
 */
package nc.renaelcrepus.accessibility;

import java.util.HashMap;
import java.util.Map;

public class ScanLevelConfig extends RemoteAppRule {

    public static final Map<String, Integer> levelByName = new HashMap<>();

    public ScanLevelConfig(Map<String, ?> json) {
        super(json);
        String levelName = CollectionUtils.getString((Map) json, (String)null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An unrecognized name leaves level at its default of 0.
        if (levelByName.containsKey(levelName)) {
            Integer value = (Integer)levelByName.get(levelName);
            this.level = (int)value;
        }
    }


    static {
        levelByName.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(16));
        levelByName.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(4));
    }

    public int level;
}
