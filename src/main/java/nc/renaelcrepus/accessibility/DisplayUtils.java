package nc.renaelcrepus.accessibility;

/** The screen width (see {@link UiUtils#getScreenWidth}). */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int getScreenWidth() {
        return UiUtils.getScreenWidth();
    }
}
