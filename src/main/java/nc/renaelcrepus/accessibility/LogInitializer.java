package nc.renaelcrepus.accessibility;

/** Stand-in for the remote logging service started at launch: it sends nothing. */
public final class LogInitializer {
    private LogInitializer() {
    }

    public static void init() {
    }
}
