package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;

/** Decides whether an installed app takes part in a scan (see AppFilter). */
public interface AppFilter2 {

    boolean isAppAllowed(ApplicationInfo appInfo);
}
