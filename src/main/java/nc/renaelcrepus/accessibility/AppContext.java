/*
 * Application base class that publishes its base context and itself in static fields as soon as
 * attachBaseContext runs, so static callers such as getAppContext and the managers reading
 * AppContext.appContext work before onCreate. onCreate returns early in any process that is not
 * the main one. In the main process it sets up crash reporting, a per-process WebView data
 * directory, the key-value store context, logging and components, and then the app initializer.
 */
package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oh.app.OptApplication;

@SuppressLint("StaticFieldLeak")
public abstract class AppContext extends Application {
    public static AppContext instance;
    public static Context appContext;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both fields are set before BaseJunkApplication.attach runs, so code it triggers can
        // already read them.
        appContext = base;
        instance = AppContext.this;
        BaseJunkApplication.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Casting this requires the concrete application class to be an OptApplication; any other
        // subclass fails here with ClassCastException.
        boolean isMainProcess = ((OptApplication) this).isMainProcess();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!isMainProcess) return;

        CrashReporter.init(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // From API 28 a WebView data directory cannot be shared between processes, so a process
        // whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessNames.getProcessName();
            if (!TextUtils.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MmkvStore.appContext = getApplicationContext();
        LogInitializer.init();
        ComponentInitializer.init(this);

        if (TextUtils.equals(ProcessNames.getProcessName(), getPackageName())) {
            AppInitializer.getInstance();
        }

        Trace.endSection();
    }

    /**
     * Returns null until the framework has called attachBaseContext.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static String getProcessName() {
        return ProcessNames.getProcessName();
    }

    public static AppContext getInstance() {
        return instance;
    }
}
