package nc.renaelcrepus.accessibility;

/** Stand-in for the crash-reporting service the app starts with its key: it reports nothing. */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void init(String appKey) {
    }
}
