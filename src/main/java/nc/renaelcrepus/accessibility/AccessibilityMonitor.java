/*
 * Keeps one shared monitor that, when constructed, registers an AccessibilityEventHandler wrapping
 * itself with AccessibilityHub on a looper handler. loadData fills scanItems from ItemRepository
 * and builds whiteList, junkRules and ruleMap from three stored maps. Each map is loaded through
 * AppDataLoader at most once and then kept in a static field, so later calls and other instances
 * reuse it. PendingEventTask holds at most one deferred event and forwards it to eventHandler when
 * run. The single instance is built through the holder-class idiom, on first access to
 * InstanceHolder.
 */
package nc.renaelcrepus.accessibility;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessibilityMonitor {
    public static final String keyPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AccessibilityHandler eventHandler;

    public int eventCount;

    public List<RawItem> scanItems;

    public RecycleBinConfig ruleMap;

    public AssistantConfig junkRules;

    public FilterConfig whiteList;

    /**
     * Built with a null marker, which the task's constructor does not use.
     */
    public final PendingEventTask pendingTask = new PendingEventTask(null);

    public class PendingEventTask implements Runnable {
        public AccessibilityEvent pendingEvent;

        public Handler handler = AccessibilityUtils.getLooperHandler(null);

        public PendingEventTask(AccessibilityEventHandler marker) {
        }

        @Override // java.lang.Runnable
        public void run() {
            // The field is copied to a local so the null check and the handleEvent call see the
            // same event. The slot is cleared only after handleEvent returns, so a throwing
            // handler leaves the event pending, and a run with nothing pending does nothing.
            AccessibilityEvent accessibilityEvent = this.pendingEvent;
            if (accessibilityEvent != null) {
                AccessibilityMonitor.this.eventHandler.handleEvent(accessibilityEvent);
                this.pendingEvent = null;
            }
        }
    }

    public AccessibilityMonitor(AccessibilityEventHandler accessibilityEventHandler) {
        // The constructor argument is not used; the registered handler wraps this instance
        // instead.
        AccessibilityHub.instance.register(new AccessibilityEventHandler(this), AccessibilityUtils.getLooperHandler(null));
    }

    public void loadData() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The three configs are built in a fixed order: whiteList, then junkRules, then ruleMap.
        this.scanItems = ItemRepository.loadItems();
        // The stored settings are loaded once and cached in static fields
        if (AppLockConstants.settings == null) {
            AppLockConstants.settings = AppDataLoader.load(AppLockConstants.PREF_KEY);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(AppLockConstants.settings);
        this.whiteList = new FilterConfig(AppLockConstants.settings);
        if (CacheHolder.cache == null) {
            CacheHolder.cache = AppDataLoader.load(CacheHolder.cacheKey);
        }
        this.junkRules = new AssistantConfig(CacheHolder.cache);
        if (PrefsCache.cacheMap == null) {
            Map<String, ?> map = AppDataLoader.load(PrefsCache.KEY);
            // The loaded map is copied into a HashMap before caching; if load returns null, the
            // HashMap constructor throws NullPointerException.
            PrefsCache.cacheMap = new HashMap(map);
        }
        this.ruleMap = new RecycleBinConfig(PrefsCache.cacheMap);
    }

    public static AccessibilityMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which getInstance triggers on its
         * first call.
         */
        public static AccessibilityMonitor instance = new AccessibilityMonitor(null);
    }
}
