package nc.renaelcrepus.accessibility;

import com.oh.app.OptApplication;

/**
 * Runs the main process's start-up work ({@link AppInitTask}: shortcuts, popups, caches) once.
 */
public final class AppInitializer {
    private static volatile AppInitializer instance;

    private AppInitializer() {
        new AppInitTask((OptApplication) AppContext.getInstance()).invoke();
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }
}
