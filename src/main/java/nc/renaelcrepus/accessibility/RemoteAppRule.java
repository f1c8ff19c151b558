package nc.renaelcrepus.accessibility;

import java.util.Map;

/** A node rule of an accessibility step, read from the remote config (base of ScanLevelConfig and ScanRuleConfig). */
public class RemoteAppRule {
    public final Map<String, ?> values;

    public RemoteAppRule(Map<String, ?> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(this.values);
    }
}
