package nc.renaelcrepus.accessibility;

/** dp to px for the home scan view (see {@link CollectionUtils}). */
public final class DpxUtils {

    private DpxUtils() {
    }

    public static int dpToPx(int dp) {
        return CollectionUtils.dpToPx(dp);
    }

    public static float dpToPxF(float dp) {
        return CollectionUtils.dp(dp);
    }
}
