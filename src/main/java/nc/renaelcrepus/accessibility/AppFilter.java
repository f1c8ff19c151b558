/*
 * Decides which installed apps and package names pass a scan filter, using one FilterConfig. The
 * filter keeps the config it was given, so later edits to the excluded set or to the system-app
 * switch take effect on the next check.
 */
package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppFilter implements AppFilter2, JunkScanTask {

    public static final class FilterConfig {
        public final Set<String> excludedPackages = new HashSet<String>();
        public boolean skipSystemApps;
    }

    public final FilterConfig config;

    public AppFilter(FilterConfig config) {
        Preconditions.checkParameterIsNotNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.config = config;
    }

    @Override
    public boolean isAppAllowed(ApplicationInfo appInfo) {
        Preconditions.checkParameterIsNotNull(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Bit 1 of ApplicationInfo.flags is FLAG_SYSTEM. With skipSystemApps true and flags 0x1
        // the app is rejected. With skipSystemApps false, only the exclusion set decides.
        return (!config.skipSystemApps || (appInfo.flags & 1) == 0)
                && !config.excludedPackages.contains(appInfo.packageName);
    }

    @Override
    public boolean isNameAllowed(String pkgName) {
        Preconditions.checkParameterIsNotNull(pkgName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Ignores skipSystemApps, because only a package name is available here.
        return !config.excludedPackages.contains(pkgName);
    }
}
