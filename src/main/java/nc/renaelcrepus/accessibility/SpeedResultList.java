/*
 * Wraps a list of raw maps as ServerConfig objects, one per map and in input order, and renders
 * them as text through toString.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpeedResultList {
    public List<ServerConfig> items = new ArrayList<>();

    public SpeedResultList(List<Map<String, ?>> rawData) {
        for (Map<String, ?> data : rawData) {
            items.add(new ServerConfig(data));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(items);
        // The helper appends a closing piece to sb and returns the finished string.
        return StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, sb);
    }
}
