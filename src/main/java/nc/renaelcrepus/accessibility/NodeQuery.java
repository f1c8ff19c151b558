package nc.renaelcrepus.accessibility;

import java.util.Map;

/** The node query of an accessibility step (RemoteConfig2.networkConfig), read from the remote config. */
public final class NodeQuery {
    public final Map<String, ?> values;

    public NodeQuery(Map<String, ?> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(this.values);
    }
}
