package nc.renaelcrepus.accessibility;

/** The antivirus scan page's event report; analytics are a stand-in here. */
public final class Utils {

    private Utils() {
    }

    public static void stopService() {
    }
}
