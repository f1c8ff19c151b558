package nc.renaelcrepus.accessibility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The game box's store and network probe: the package names of the games the user added (one
 * string, newest first, split by {@link #DELIMITER}), the flag that the game box shortcut was added
 * to the home screen, and the network delay that the game box page shows, measured by one ping.
 */
public final class ProcessScanner {
    public static final ProcessScanner INSTANCE = new ProcessScanner();

    /** The game box's preferences. */
    public static final MmkvStore prefs = MmkvStore.Companion.create(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /** Key of the stored game list. */
    public static final String PREF_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** What the stored game list is split by. */
    public static final String DELIMITER = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** Key of the flag that the game box shortcut was added to the home screen. */
    public static final String SEPARATOR_CMD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** Address that the network delay is measured against. */
    public static final String DELAY_HOST = StringDecoder.decode(new byte[]{}, new byte[]{});

    private ProcessScanner() {
    }

    /** The package names of the added games, newest first. */
    public final List<String> getStoredList() {
        String saved = prefs.getString(PREF_KEY, "");
        List<String> games = new ArrayList<>();
        if (saved == null || saved.isEmpty()) {
            return games;
        }
        for (String packageName : StringUtils.split(saved, new String[]{DELIMITER}, false, 0, 6)) {
            if (!StringUtils.isBlank(packageName)) {
                games.add(packageName);
            }
        }
        return games;
    }

    /**
     * Pings {@link #DELAY_HOST} once and hands the round trip in whole milliseconds to the callback.
     * Runs on the calling (background) thread; without a reply the callback is not called.
     */
    public static final void collectProcessIds(Function1<Integer, Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "2", DELAY_HOST});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int start = line.indexOf("time=");
                    if (start < 0) {
                        continue;
                    }
                    start += "time=".length();
                    int end = start;
                    while (end < line.length() && (Character.isDigit(line.charAt(end)) || line.charAt(end) == '.')) {
                        end++;
                    }
                    if (end > start) {
                        callback.invoke((int) Math.round(Double.parseDouble(line.substring(start, end))));
                        return;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // no ping, no reply: the page keeps its default delay text
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
