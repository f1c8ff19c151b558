/*
 * Lists other apps and stops them. getRunningApps builds AppInfo records, one per package. On API
 * 24 and newer they come from the installed packages that are neither system nor stopped. On older
 * releases they come from running processes, gathering each package's pids and summing its memory.
 * killApp takes such a record and stops the package in three independent steps: the
 * ActivityManager background kill, a reflective call by method name, and then a kill of each
 * listed pid.
 */
package nc.renaelcrepus.accessibility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppProcessManager {
    public static final String DEFAULT_LABEL = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void killApp(AppInfo appInfo) {
        ActivityManager activityManager = (ActivityManager) BaseJunkApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If the service lookup yields null the method returns quietly and nothing is killed.
        if (activityManager == null) {
            return;
        }
        // Each step has its own try, so a failure in one still lets the later steps run.
        try {
            activityManager.killBackgroundProcesses(appInfo.packageName);
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appInfo.packageName).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e);
        }
        try {
            // Looks up a method declared on the runtime ActivityManager class that takes one
            // String, and calls it with the package name; setAccessible lets a non-public method
            // be invoked.
            Method declaredMethod = activityManager.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), new Class[]{String.class});
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(activityManager, new Object[]{appInfo.packageName});
        } catch (Exception e2) {
            e2.printStackTrace();
            new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appInfo.packageName).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e2);
        }
        Iterator<Integer> it = appInfo.pids.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            Integer next = it.next();
            // Pids of 0 or less are skipped rather than passed to killProcess.
            if (next.intValue() > 0) {
                try {
                    android.os.Process.killProcess(next.intValue());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public static List<AppInfo> getRunningApps() {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        // On API 24 and newer the process list is not used: every qualifying installed package is
        // reported, with uid 0 and no pids added.
        if (Build.VERSION.SDK_INT >= 24) {
            Context context = BaseJunkApplication.appContext;
            for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(128)) {
                // Skips this app, empty package names, and any package with FLAG_SYSTEM (1) or
                // FLAG_STOPPED (0x200000) set; 2097153 is 0x200001, those two bits OR-ed together.
                if (!TextUtils.equals(applicationInfo.packageName, context.getPackageName()) && !TextUtils.isEmpty(applicationInfo.packageName) && (applicationInfo.flags & 2097153) == 0) {
                    arrayList.add(new AppInfo(applicationInfo.packageName, 0));
                }
            }
            return arrayList;
        }
        List<AndroidAppProcess> runningProcesses = (ArrayList<AndroidAppProcess>) (ArrayList) ProcessUtils.getRunningProcesses();
        for (AndroidAppProcess next : runningProcesses) {
            // A failure for one process, such as a statm read or parse error, abandons only that
            // process, and the loop goes on.
            try {
                String name = next.getPackageName();
                boolean equals = TextUtils.equals(name, BaseJunkApplication.appContext.getPackageName());
                if (!equals) {
                    PackageManager packageManager = BaseJunkApplication.appContext.getPackageManager();
                    int isSystemApp;
                    try {
                        // A package counts as a system app when FLAG_SYSTEM is set; a package the
                        // manager cannot find is treated as non-system and kept.
                        if ((packageManager.getApplicationInfo(name, 128).flags & 1) != 0) {
                            isSystemApp = 1;
                        } else {
                            isSystemApp = 0;
                        }
                    } catch (PackageManager.NameNotFoundException e2) {
                        e2.printStackTrace();
                        isSystemApp = 0;
                    }
                    if (isSystemApp == 0) {
                        // Linear search for an existing record, so processes of one package merge;
                        // for example, two processes of one package give one entry with two pids
                        // and the memory of both.
                        Iterator<AppInfo> it = arrayList.iterator();
                        AppInfo appInfo = null;
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            AppInfo next2 = it.next();
                            if (TextUtils.equals(name, next2.packageName)) {
                                appInfo = next2;
                                break;
                            }
                        }
                        if (appInfo == null) {
                            appInfo = new AppInfo(name, next.uid);
                            arrayList.add(appInfo);
                        }
                        int i = next.pid;
                        appInfo.pids.add(Integer.valueOf(i));
                        Statm statm = Statm.get(i);
                        // The second statm field is multiplied by 1024 and added; a process whose
                        // value is 300 adds 307200.
                        appInfo.memory += Long.parseLong(statm.fields[1]) * 1024;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Formatter.formatFileSize(BaseJunkApplication.appContext, Long.parseLong(statm.fields[1]) * 1024);
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(e3);
            }
        }
        return arrayList;
    }
}
