package nc.renaelcrepus.accessibility;

import java.util.Map;

/** The storage part of an accessibility step (RemoteConfig2.storageConfig), read from the remote config. */
public final class StorageConfig {
    public final Map<String, ?> values;

    public StorageConfig(Map<String, ?> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(this.values);
    }
}
