/*
 * Holds a server entry's name, version and url, read from a map at construction, with plain
 * getters and a text form that lists the three values.
 */
package nc.renaelcrepus.accessibility;

import java.util.Map;

public class ServerConfig {
    public String name;
    public String url;
    public String version;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.name);
        StringBuilder withVersion = builder.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.version);
        StringBuilder withUrl = withVersion.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.url);
        // StringBuilderHelper appends the closing text and returns the finished string.
        return StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, withUrl);
    }

    public String getName() {
        return this.name;
    }

    public String getVersion() {
        return this.version;
    }

    public String getUrl() {
        return this.url;
    }

    public ServerConfig(Map<String, ?> map) {
        // Each field is read under its own key through CollectionUtils.getString, with null passed
        // as the second argument.
        this.name = CollectionUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.version = CollectionUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.url = CollectionUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
