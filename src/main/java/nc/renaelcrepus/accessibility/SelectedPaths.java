/*
 * Keeps selection state for the whole process in static lists. setSelected adds or removes a path
 * and then passes the new count to an optional callback, and isSelected checks membership. Two
 * helpers read AssistantPrefs: one negates its notified flag, and the other reports whether 120
 * seconds have passed since the last shown time.
 */
package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectedPaths {
    public static Function1<? super Integer, Unit> onCountChanged;

    public static final SelectedPaths INSTANCE = null;

    public static final ArrayList<String> selectedPaths;

    public static final ArrayList<CpuDetailItem> junkItems;

    public static final void setSelected(final String path, final boolean value) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ArrayList<String> paths;
        if (value) {
            paths = selectedPaths;
            // Duplicates are allowed. Selecting the same path twice stores it twice, and one
            // deselect removes only the first copy, so isSelected still returns true.
            paths.add(path);
        } else {
            paths = selectedPaths;
            paths.remove(path);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}), selectedPaths.size());
        // The callback is read once into a local, so it cannot turn null between the check and the
        // call.
        final Function1<? super Integer, Unit> callback = onCountChanged;
        if (callback != null) {
            callback.invoke(selectedPaths.size());
        }

    }

    public static final boolean isSelected(final String path) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return selectedPaths.contains(path);
    }

    public static final boolean isNotRunning() {
        return !AssistantPrefs.isNotified();
    }

    public static final boolean isCacheExpired() {
        // 120000 ms is two minutes: shown 90 s ago gives false, and shown 150 s ago gives true.
        return System.currentTimeMillis() - AssistantPrefs.getLastShown() >= 120000L;
    }

    // Static Initializer
    static {
        junkItems = new ArrayList<CpuDetailItem>();
        selectedPaths = new ArrayList<String>();
    }
}
