/*
 * Builds a settings object from a string-keyed map. Five scalar values (maxAttempts, enabled,
 * priority, autoStart, debugMode) are each read through MapReader with a fallback argument. Up to
 * five nested maps are wrapped in their own section types. A section field stays null when
 * MapReader returns no map for its key, so callers must null-check networkConfig, storageConfig,
 * cleanConfig, notifyConfig and scanConfig. toString prints maxAttempts and four of the sections.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class RemoteConfig2 {
    public int priority;
    public boolean autoStart;
    public boolean enabled;
    public NodeQuery networkConfig;
    public RemoteAppRule cleanConfig;
    public StorageConfig storageConfig;
    public boolean debugMode;
    public ScanLevelConfig scanConfig;
    public ScanRuleConfig notifyConfig;
    public int maxAttempts;

    public RemoteConfig2(final Map<String, ?> config) {
        // Both fields are reassigned unconditionally by the MapReader calls below, so those
        // results, not these starting values, are what the object ends up holding.
        this.maxAttempts = -1;
        this.enabled = true;
        this.maxAttempts = MapReader.getInt(config, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.enabled = MapReader.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.priority = MapReader.getInt(config, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.autoStart = MapReader.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.debugMode = MapReader.getBoolean(config, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each nested section is built only when its map is present; otherwise the field keeps
        // Java's default of null.
        final Map<String, ?> networkMap = MapReader.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (networkMap != null) this.networkConfig = new NodeQuery(networkMap);
        final Map<String, ?> storageMap = MapReader.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (storageMap != null) this.storageConfig = new StorageConfig(storageMap);
        final Map<String, ?> cleanMap = MapReader.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cleanMap != null) this.cleanConfig = new RemoteAppRule(cleanMap);
        final Map<String, ?> notifyMap = MapReader.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (notifyMap != null) this.notifyConfig = new ScanRuleConfig(notifyMap);
        final Map<String, ?> scanMap = MapReader.getMap(config, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scanMap != null) this.scanConfig = new ScanLevelConfig(scanMap);
    }

    @Override
    public String toString() {
        // Only maxAttempts and the network, storage, notify and scan sections appear in the text;
        // priority, the flags and cleanConfig are left out.
        final StringBuilder sb = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(maxAttempts)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(networkConfig)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(storageConfig)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(notifyConfig)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(scanConfig);
        // Adds a final closing piece through StringBuilderHelper and returns the finished string.
        return StringBuilderHelper.appendDecoded(new byte[]{16, 118}, new byte[]{}, sb);
    }
}
