package nc.renaelcrepus.accessibility;

import java.util.ArrayList;
import java.util.List;

/** A running app found by {@link AppProcessManager}: its package, uid, process ids and memory in bytes. */
public final class AppInfo {
    public final String packageName;
    public final int uid;
    public final List<Integer> pids = new ArrayList<>();
    public long memory;

    public AppInfo(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
