package nc.renaelcrepus.accessibility;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkInfoCache {
    public static final JunkInfoCache instance = null;
    public static final List<AppJunkInfo> cachedJunk = new ArrayList<>();
    public static final List<AppJunkInfo> pendingJunk = new ArrayList<>();

    public static final void addPendingJunk(AppJunkInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingJunk.add(info);
    }

    public static final void replaceCachedJunk(List<AppJunkInfo> list) {
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing before addAll leaves the cache holding exactly the given list's entries; an
        // empty list empties it.
        cachedJunk.clear();
        cachedJunk.addAll(list);
    }
}
