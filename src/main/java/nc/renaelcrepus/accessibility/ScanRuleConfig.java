/*
 * Rule entry built from a map: the superclass reads its own fields first, then four more values
 * are read with false, null, 0 and false as the second argument. The field initializers, enabled
 * true and visible false, are always replaced by these reads.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class ScanRuleConfig extends RemoteAppRule {
    public String label;
    
    public boolean enabled = true;
    
    public int priority2;
    
    public boolean visible = false;

    public ScanRuleConfig(Map<String, ?> map) {
        super(map);
        this.enabled = AppDataLoader.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = AppDataLoader.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.priority2 = AppDataLoader.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.visible = AppDataLoader.getBoolean(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
