package nc.renaelcrepus.accessibility;

/**
 * Whether the battery saver has work to do. The battery saver's broadcast receiver marks an
 * optimisation as still holding; until then (or once it has worn off) the saver is due.
 */
public final class BatterySaverState {
    public static final BatterySaverState INSTANCE = new BatterySaverState();

    private BatterySaverState() {
    }

    /** True while battery saving is due (the home badge, the result cards and the saver scan ask this). */
    public static boolean isEnabled() {
        return !MmkvStore.Companion.create(CleanTimePrefs.prefsName).getBoolean(CleanTimePrefs.notifyTimeKey, false);
    }
}
