package nc.renaelcrepus.accessibility;

/** The screen width (see {@link UiUtils#getScreenWidth}). */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return UiUtils.getScreenWidth();
    }
}
