package nc.renaelcrepus.accessibility;

/**
 * Sizes in pixels for the battery saver's hexagon border: the radius of the rotating sweep circle drawn over the
 * inner hexagon (as large as the Wi-Fi scan hexagon's circle), and the half heights above and below the centre line
 * of the strip that cuts the three gaps out of the outer hexagon.
 */
public final class DimensionConstants {
    public static final float CIRCLE_RADIUS = CollectionUtils.dpToPxFloat(140f);
    public static final float RECT_TOP_OFFSET = CollectionUtils.dpToPxFloat(4f);
    public static final float RECT_BOTTOM_OFFSET = CollectionUtils.dpToPxFloat(4f);

    private DimensionConstants() {
    }
}
