/*
 * Keeps process-wide mutable state: a shared list of entries and the current source name and code,
 * which start as an empty name and 101.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;

public final class RecycleBinSource {
    public static final ArrayList<String> entries = new ArrayList<>();
    public static final RecycleBinSource INSTANCE = null;
    public static String sourceName = "";
    public static int sourceCode = 101;

    public static final void setSource(String tooltipText, int sourceValue) {
        Preconditions.checkNotNullParameter(tooltipText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sourceName = tooltipText;
        sourceCode = sourceValue;
    }
}
