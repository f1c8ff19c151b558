package nc.renaelcrepus.accessibility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * Holds the running Application and its context for code that has no Context at hand.
 * Filled by {@link AppContext} when the Application attaches.
 */
@SuppressLint("StaticFieldLeak")
public final class BaseJunkApplication {
    public static Application instance;
    public static Context appContext;
    public static Context context;

    private BaseJunkApplication() {
    }

    public static void attach(Application application) {
        instance = application;
        appContext = application;
        context = application;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getProcessName() {
        return ProcessNames.getProcessName();
    }
}
