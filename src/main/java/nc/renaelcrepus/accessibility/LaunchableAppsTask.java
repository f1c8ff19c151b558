/*
 * Checks one inclusive slice of a list of installed applications and returns a map, keyed by
 * package name, of the entries for which the PackageManager returns a launch intent. The task is a
 * Callable, so separate index ranges can run as separate tasks and their maps can be merged
 * afterwards.
 */
package nc.renaelcrepus.accessibility;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LaunchableAppsTask implements Callable<Map<String, ApplicationInfo>> {
    public final List<ApplicationInfo> applicationInfos;
    public final PackageManager packageManager;
    public final int startIndex;
    public final int endIndex;

    @Override
    public Map<String, ApplicationInfo> call() {
        Map<String, ApplicationInfo> packageMap = new HashMap<>();
        // endIndex is inclusive, so startIndex 0 and endIndex 9 check ten entries. endIndex must
        // be at most size minus one, or get throws.
        for (int i = startIndex; i <= endIndex; i++) { // 检查指定范围内的包
            String packageName = applicationInfos.get(i).packageName;
            if (packageName != null) {
                boolean canLaunch = false;
                // Any failure from the lookup leaves canLaunch false, so that package is left out.
                try {
                    canLaunch = packageManager.getLaunchIntentForPackage(packageName) != null;
                } catch (Throwable e) {
                    // 忽略异常
                }
                if (canLaunch) { // 如果可以启动，则放入结果集
                    // If a package name appears twice in the slice, the later ApplicationInfo
                    // replaces the earlier one.
                    packageMap.put(packageName, applicationInfos.get(i));
                }
            }
        }
        return packageMap; // 返回结果集
    }

    public LaunchableAppsTask(PackageManager packageManager, List<? extends ApplicationInfo> applicationInfos, int startIndex, int endIndex) {
        Preconditions.checkNotNull(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(applicationInfos, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.packageManager = packageManager; // 初始化 PackageManager
        // The cast is unchecked, but the task only reads from the list and never adds to it.
        this.applicationInfos = (List<ApplicationInfo>) applicationInfos; // 初始化 ApplicationInfo 列表
        this.startIndex = startIndex; // 初始化起始索引
        this.endIndex = endIndex; // 初始化结束索引
    }
}
