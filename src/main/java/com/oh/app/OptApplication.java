package com.oh.app;

import android.text.TextUtils;

import nc.renaelcrepus.accessibility.AppContext;
import nc.renaelcrepus.accessibility.ProcessNames;

/**
 * The Application the manifest names; {@link AppContext} does the start-up work.
 */
public final class OptApplication extends AppContext {

    /** Whether this is the app's main process (its process name is the package name). */
    public final boolean isMainProcess() {
        return TextUtils.equals(ProcessNames.getProcessName(), getPackageName());
    }

    /**
     * Hands the application to the crash-reporting service. That service is a stand-in that reports
     * nothing (see {@link nc.renaelcrepus.accessibility.CrashReporter}), so there is nothing to set up.
     */
    public static void initCrashReport(OptApplication application) {
    }
}
